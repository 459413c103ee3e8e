// In the stand-ins' package, so the tests can read a particle's protected fields.
package net.minecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ap.engine.AmbientParticles;
import ap.engine.config.APConfig;
import ap.engine.particle.ModernParticle;

class AmbientParticlesTest {
    /**
     * JUnit puts files on this path under the working directory. Each start() overwrites the file,
     * so every test sets its own settings.
     */
    private static final Path SETTINGS = Path.of("config", "ambientparticles.json");
    /**
     * The client is one shared instance, so a player or pause flag set by one test carries into
     * the next unless start() resets it.
     */
    private final class_310 client = class_310.method_1551();
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own world and
     * particle list.
     */
    private final class_638 world = new class_638();

    @BeforeAll
    static void startGame() throws Exception {
        // Deleting the file first makes the first start write the defaults, so settings left by an
        // earlier run cannot leak in.
        Files.deleteIfExists(SETTINGS);
        // Calls the main and then the client entrypoints listed in fabric.mod.json, once for the
        // whole class. Later tests rerun only the common start, to reload settings.
        Game.start();
    }

    // Writes the settings file and runs the common start again, which reads it; the player stands on a floor.
    private void start(String settings) throws Exception {
        Files.writeString(SETTINGS, settings);
        // Only the common start runs again. The factories that the client start built in startGame
        // stay in place.
        new AmbientParticles().onInitialize();
        // Blocks below y 64 are solid, so the player at y 64 stands on the top of the floor.
        world.solid = pos -> pos.y() < 64;
        client.field_1724 = new class_1657(0.5, 64, 0.5);
        // Without this reset, a test that paused the game or removed the player would leave that
        // state for the tests after it.
        client.paused = false;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    private class_4003 particle(class_2400 type, double x, double y, double z) {
        // Spawns with zero velocity through the factory that was registered for the type. The new
        // particle is the last entry of the list.
        world.method_8406(type, x, y, z, 0, 0, 0);
        return world.particles.get(world.particles.size() - 1);
    }

    private static double moved(class_4003 p) {
        return Math.sqrt(Math.pow(p.field_3874 - p.field_3858, 2) + Math.pow(p.field_3854 - p.field_3838, 2) + Math.pow(p.field_3871 - p.field_3856, 2));
    }

    @Test
    void commonStartWritesDefaultsAndRegistersTheTypes() throws Exception {
        Files.delete(SETTINGS);
        new AmbientParticles().onInitialize();
        assertTrue(Files.readString(SETTINGS).contains("\"particleType\": \"STAR\""));
        assertEquals("[ambientparticles:star, ambientparticles:bloom, ambientparticles:heart]", class_7923.field_41180.entries.keySet().toString());
        assertEquals(List.of(AmbientParticles.STAR_PARTICLE, AmbientParticles.BLOOM_PARTICLE, AmbientParticles.HEART_PARTICLE), List.copyOf(class_7923.field_41180.entries.values()));
    }

    @Test
    void clientStartBuildsEachTypeWithItsTexture() throws Exception {
        // An empty JSON object keeps every default. Each type is spawned at y 80, above the floor,
        // and must carry the texture id read from that type's particles JSON.
        start("{}");
        for (String name : List.of("star", "bloom", "heart")) {
            class_4003 p = particle(class_7923.field_41180.entries.get(class_2960.method_43902("ambientparticles", name)), 0, 80, 0);
            assertInstanceOf(ModernParticle.class, p);
            assertEquals("ambientparticles:" + name, p.sprite);
        }
    }

    @Test
    void worldTickSpawnsInTheBallOutsideTheSafeAreaAndSolidBlocks() throws Exception {
        start("{\"density\": 100, \"speedPercent\": 0, \"passThroughBlocks\": false, \"safeAreaRadius\": 10}");
        for (int i = 0; i < 20; i++) {
            tick(1);
            for (class_4003 p : world.particles) {
                double distanceSq = client.field_1724.method_5649(p.field_3874, p.field_3854, p.field_3871);
                // At speed 0 the particles stay where they spawned, so each must lie between the
                // safe radius of 10 and 15 blocks from the player. For example, 12 blocks passes
                // and 9 fails.
                assertTrue(distanceSq <= 15 * 15 && distanceSq >= 10 * 10, "distance " + Math.sqrt(distanceSq));
                assertFalse(world.solid.test(class_2338.method_49637(p.field_3874, p.field_3854, p.field_3871)));
            }
        }
        // At density 100, twenty ticks must leave more than 15 live particles.
        assertTrue(world.particles.size() > 15, "spawned " + world.particles.size());
    }

    @Test
    void particleTakesItsLookAndIsRemovedAtMaximumAge() throws Exception {
        // With particles disabled the world tick spawns none, so the list holds only the particles
        // this test creates.
        start("{\"particlesEnabled\": false}");
        class_4003 p = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20);
        assertEquals(0.5f, p.field_17867);
        assertEquals(List.of(1f, 1f, 1f), List.of(p.field_3861, p.field_3842, p.field_3859));
        assertSame(class_3999.field_17829, p.method_18122());
        tick(50);
        // By tick 50 the fade-in is over, so alpha is at the full 145/255.
        assertEquals(145 / 255f, p.field_3841);
        tick(50);
        assertTrue(world.particles.contains(p));
        // The particle is still listed after 100 ticks and is gone after 101, so these settings
        // give it a 100-tick life.
        tick(1);
        assertFalse(world.particles.contains(p));
    }

    @Test
    void settingsFileIsWhatSpawningAndNewParticlesUse() throws Exception {
        // Colour 16711680 is 0xFF0000, which the asserts read as red 1 with green and blue 0. Size
        // X1 gives scale 0.125.
        start("{\"particleType\": \"HEART\", \"particleColor\": 16711680, \"particleSize\": \"X1\", \"density\": 100}");
        assertEquals(APConfig.ParticleTypeSelection.HEART, APConfig.get().particleType);
        tick(5);
        assertFalse(world.particles.isEmpty());
        for (class_4003 p : world.particles) {
            assertEquals("ambientparticles:heart", p.sprite);
            assertEquals(List.of(0.125f, 1f, 0f, 0f), List.of(p.field_17867, p.field_3861, p.field_3842, p.field_3859));
        }
    }

    @Test
    void noSpawnWhenDisabledPausedOrWithoutPlayer() throws Exception {
        // Three cases run in turn, each for 20 ticks at density 100: disabled, then paused with a
        // player, then unpaused without a player.
        start("{\"particlesEnabled\": false, \"density\": 100}");
        tick(20);
        assertTrue(world.particles.isEmpty());
        start("{\"density\": 100}");
        client.paused = true;
        tick(20);
        assertTrue(world.particles.isEmpty());
        client.paused = false;
        client.field_1724 = null;
        tick(20);
        assertTrue(world.particles.isEmpty());
    }

    @Test
    void spawnsTheChosenType() throws Exception {
        for (String type : List.of("STAR", "BLOOM")) {
            // The world keeps its list between loop passes, so it is emptied before each type.
            world.particles.clear();
            start("{\"density\": 100, \"particleType\": \"" + type + "\"}");
            tick(5);
            assertFalse(world.particles.isEmpty());
            assertTrue(world.particles.stream().allMatch(p -> p.sprite.equals("ambientparticles:" + type.toLowerCase())));
        }
    }

    @Test
    void fadesInOverTwentyTicksAndOutOverTheLastTwenty() throws Exception {
        start("{\"particlesEnabled\": false, \"smoothSpawn\": false}");
        // With smoothSpawn off, a new particle starts at full alpha.
        assertEquals(145 / 255f, particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20).field_3841);
        start("{\"particlesEnabled\": false}");
        class_4003 p = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20);
        assertEquals(0f, p.field_3841);
        tick(10);
        // With smoothSpawn on, alpha starts at 0 and reaches half after 10 of the 20 fade-in
        // ticks.
        assertEquals(145 / 255f / 2, p.field_3841, 1e-6);
        tick(80);
        // At age 90 of 100 there are 10 ticks left of the 20-tick fade-out, so alpha is half
        // again.
        assertEquals(145 / 255f / 2, p.field_3841, 1e-6);
    }

    @Test
    void movesSmoothlyOrUnconditionallyAndStaysPutAtSpeedZero() throws Exception {
        start("{\"particlesEnabled\": false}");
        class_4003 smooth = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20);
        // Default movement starts with zero velocity. The distance from the start must rise from
        // tick 1 to tick 49, then be lower at tick 90 than at tick 49.
        assertEquals(List.of(0.0, 0.0, 0.0), List.of(smooth.field_3852, smooth.field_3869, smooth.field_3850));
        tick(1);
        double first = moved(smooth);
        tick(48);
        double half = moved(smooth);
        tick(41);
        assertTrue(0 < first && first < half && moved(smooth) < half, first + " " + half + " " + moved(smooth));

        start("{\"particlesEnabled\": false, \"movementMode\": \"UNCONDITIONAL\", \"speedPercent\": 100}");
        for (int i = 0; i < 20; i++) {
            // In UNCONDITIONAL mode at full speed, a lifetime from 80 to 119 ticks is accepted; 20
            // particles are sampled.
            int maxAge = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20).field_3847;
            assertTrue(maxAge >= 80 && maxAge < 120, "lives " + maxAge);
        }
        class_4003 fixed = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20);
        tick(1);
        assertEquals(0.1, moved(fixed), 1e-9);
        tick(40);
        assertEquals(0.1, moved(fixed), 1e-9);

        start("{\"particlesEnabled\": false, \"speedPercent\": 0}");
        class_4003 still = particle(AmbientParticles.STAR_PARTICLE, 20, 80, 20);
        tick(50);
        // Speed 0 leaves the particle exactly at its spawn point.
        assertEquals(List.of(20.0, 80.0, 20.0), List.of(still.field_3874, still.field_3854, still.field_3871));
    }

    @Test
    void fadesOutAndDiesWithinTwentyTicksInsideTheSafeArea() throws Exception {
        start("{\"particlesEnabled\": false, \"smoothSpawn\": false, \"speedPercent\": 0}");
        // (2, 66, 0) lies about 2.55 blocks from the player, which the test expects to be inside
        // the default safe area. The particle fades below a tenth of full alpha within 19 ticks
        // and is gone at tick 20; with renderMode UNCONDITIONAL it survives.
        class_4003 p = particle(AmbientParticles.STAR_PARTICLE, 2, 66, 0);
        tick(19);
        assertTrue(world.particles.contains(p) && p.field_3841 < 145 / 255f / 10);
        tick(1);
        assertFalse(world.particles.contains(p));
        start("{\"particlesEnabled\": false, \"smoothSpawn\": false, \"speedPercent\": 0, \"renderMode\": \"UNCONDITIONAL\"}");
        class_4003 unconditional = particle(AmbientParticles.STAR_PARTICLE, 2, 66, 0);
        tick(20);
        assertTrue(world.particles.contains(unconditional));
    }

    @Test
    void collidesWithSolidBlocksUnlessPassingThrough() throws Exception {
        start("{\"particlesEnabled\": false, \"movementMode\": \"UNCONDITIONAL\", \"passThroughBlocks\": false}");
        world.solid = pos -> !pos.equals(new class_2338(20, 80, 20));
        class_4003 p = particle(AmbientParticles.STAR_PARTICLE, 20.5, 80.5, 20.5);
        tick(40);
        assertEquals(new class_2338(20, 80, 20), class_2338.method_49637(p.field_3874, p.field_3854, p.field_3871));
        assertEquals(List.of(0.0, 0.0, 0.0), List.of(p.field_3852, p.field_3869, p.field_3850));
    }
}
