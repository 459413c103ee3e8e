// Stand-in for Fabric API's particle factory registry: loads each type's texture list as the game does.
package net.fabricmc.fabric.api.client.particle.v1;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    public final Map<class_2400, Factory> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public void register(class_2400 type, PendingParticleFactory pending) {
        class_2960 id = class_7923.field_41180.getId(type);
        String path = "/assets/" + id.namespace() + "/particles/" + id.path() + ".json";
        List<String> textures = new ArrayList<>();
        // Builds the factory at once, whereas Fabric API waits until the game loads its resources.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                textures.add(texture.getAsString());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        factories.put(type, pending.create(new class_4002(textures)));
    }

    public interface PendingParticleFactory {
        Factory create(class_4002 spriteProvider);
    }

    public interface Factory {
        class_4003 create(class_2400 type, class_638 world, double x, double y, double z, double vX, double vY, double vZ);
    }
}
