/*
 * Sets up the client side: each particle type gets a factory that builds a ModernParticle, and at
 * the end of every client world tick a batch of spawn attempts runs around the local player. Each
 * attempt must pass a chance roll, a sphere test, an optional solid-block test and an optional
 * safe-zone test before one particle of the configured type is added with zero velocity. After
 * that the particle reads the config itself for its look, motion and fading.
 */
package ap.engine;

import ap.engine.config.APConfig;
import ap.engine.particle.ModernParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2400;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class AmbientParticlesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // All three types build the same ModernParticle. Only the sprite provider differs, and
        // the velocity arguments are ignored.
        ParticleFactoryRegistry.getInstance().register(AmbientParticles.STAR_PARTICLE, spriteProvider -> (type, world, x, y, z, vX, vY, vZ) -> new ModernParticle(world, x, y, z, spriteProvider));
        ParticleFactoryRegistry.getInstance().register(AmbientParticles.BLOOM_PARTICLE, spriteProvider -> (type, world, x, y, z, vX, vY, vZ) -> new ModernParticle(world, x, y, z, spriteProvider));
        ParticleFactoryRegistry.getInstance().register(AmbientParticles.HEART_PARTICLE, spriteProvider -> (type, world, x, y, z, vX, vY, vZ) -> new ModernParticle(world, x, y, z, spriteProvider));

        ClientTickEvents.END_WORLD_TICK.register(world -> {
            APConfig config = APConfig.get();
            if (!config.particlesEnabled) return;

            class_310 client = class_310.method_1551();
            // Skip while the game is paused or there is no local player to centre spawns on.
            if (client.method_1493() || client.field_1724 == null) return;

            spawnAmbientParticles(world, client.field_1724, config);
        });
    }

    private void spawnAmbientParticles(class_638 world, class_1657 player, APConfig cfg) {
        class_5819 random = world.method_8409();

        // Density sets both the number of attempts and the chance that each one goes ahead:
        // density 50 gives 5 attempts at 50% each, about 2.5 before the other tests, while density
        // 10 gives 1 attempt at 10% and density 100 gives 10 attempts that always pass the roll.
        int attempts = Math.max(1, cfg.density / 10);

        for (int i = 0; i < attempts; i++) {
            if (random.method_43057() > (cfg.density / 100.0f)) continue;

            double r = cfg.spawnRadius;
            // Each axis is drawn from -r up to r, and points outside the sphere of radius r are
            // dropped below, so accepted points are spread evenly through the sphere; about half
            // of the cube's points survive.
            double offsetX = (random.method_43058() - 0.5) * 2 * r;
            double offsetY = (random.method_43058() - 0.5) * 2 * r;
            double offsetZ = (random.method_43058() - 0.5) * 2 * r;

            if ((offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ) > r * r) continue;

            double x = player.method_23317() + offsetX;
            double y = player.method_23318() + offsetY;
            double z = player.method_23321() + offsetZ;

            // When particles may not pass through blocks, skip any point inside a full solid block.
            if (!cfg.passThroughBlocks) {
                class_2338 pos = class_2338.method_49637(x, y, z);
                class_2680 state = world.method_8320(pos);
                if (state.method_26212(world, pos)) continue;
            }

            if (cfg.renderMode == APConfig.RenderMode.AVOIDANCE) {
                // Squared distances are compared, so a safeAreaRadius of 5 rejects any point whose
                // squared distance to the player is under 25. Particles that drift into this zone
                // later fade out on their own.
                if (player.method_5649(x, y, z) < Math.pow(cfg.safeAreaRadius, 2)) {
                    continue;
                }
            }

            class_2400 particle = switch (cfg.particleType) {
                case BLOOM -> AmbientParticles.BLOOM_PARTICLE;
                case HEART -> AmbientParticles.HEART_PARTICLE;
                default -> AmbientParticles.STAR_PARTICLE;
            };

            world.method_8406(particle, x, y, z, 0, 0, 0);
        }
    }
}
