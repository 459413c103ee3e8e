/*
 * Creates three simple particle types when the class loads, and at mod initialization registers
 * the config class with AutoConfig's Gson serializer, then registers each particle type under the
 * mod id with the names star, bloom and heart. The client factories attach to these same static
 * instances, so these objects must stay the ones registered here.
 */
package ap.engine;

import ap.engine.config.APConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class AmbientParticles implements ModInitializer {
    public static final String MOD_ID = "ambientparticles";
    public static final class_2400 STAR_PARTICLE = FabricParticleTypes.simple();
    public static final class_2400 BLOOM_PARTICLE = FabricParticleTypes.simple();
    public static final class_2400 HEART_PARTICLE = FabricParticleTypes.simple();

    @Override
    public void onInitialize() {
        // Registration comes first so that APConfig.get(), which the spawner and every particle
        // call later, has a holder to read from.
        AutoConfig.register(APConfig.class, GsonConfigSerializer::new);
        class_2378.method_10230(class_7923.field_41180, class_2960.method_43902(MOD_ID, "star"), STAR_PARTICLE);
        class_2378.method_10230(class_7923.field_41180, class_2960.method_43902(MOD_ID, "bloom"), BLOOM_PARTICLE);
        class_2378.method_10230(class_7923.field_41180, class_2960.method_43902(MOD_ID, "heart"), HEART_PARTICLE);
    }
}
