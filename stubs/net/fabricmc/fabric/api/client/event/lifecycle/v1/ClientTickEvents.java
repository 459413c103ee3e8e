// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_638;

public final class ClientTickEvents {
    public static final Event END_WORLD_TICK = new Event();

    public static final class Event {
        private final List<Consumer<class_638>> listeners = new ArrayList<>();

        public void register(Consumer<class_638> listener) {
            listeners.add(listener);
        }

        /**
         * Fabric's Event has no invoke; callers there use invoker().
         */
        public void invoke(class_638 world) {
            listeners.forEach(listener -> listener.accept(world));
        }
    }
}
