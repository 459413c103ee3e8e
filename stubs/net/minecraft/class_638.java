// Stand-in for the game's client world: solid blocks set by the caller, its live particles and the tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 {
    private final class_5819 random = new class_5819();
    public Predicate<class_2338> solid = pos -> false;
    public final List<class_4003> particles = new ArrayList<>();

    public class_5819 method_8409() {
        return random;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(solid.test(pos));
    }

    public void method_8406(class_2400 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(ParticleFactoryRegistry.getInstance().factories.get(type).create(type, this, x, y, z, vx, vy, vz));
    }

    // Ticks every particle, drops the dead ones, then calls the end-of-tick listeners.
    public void tick() {
        particles.forEach(class_4003::method_3070);
        particles.removeIf(p -> p.dead);
        ClientTickEvents.END_WORLD_TICK.invoke(this);
    }
}
