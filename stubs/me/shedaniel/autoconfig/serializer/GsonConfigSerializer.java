// Stand-in for AutoConfig's Gson serializer: config/<name>.json under the working directory.
package me.shedaniel.autoconfig.serializer;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path path;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.path = Path.of("config", definition.name() + ".json");
        this.configClass = configClass;
    }

    // Reads the file, or writes the defaults when there is none.
    public T load() {
        try {
            if (Files.exists(path)) {
                return GSON.fromJson(Files.readString(path), configClass);
            }
            T config = configClass.getDeclaredConstructor().newInstance();
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
            return config;
        } catch (Exception e) {
            // Any read, parse or construction failure becomes an unchecked IllegalStateException
            // in this stub, whereas AutoConfig's serializer reports failures with its checked
            // SerializationException.
            throw new IllegalStateException("Cannot load " + path, e);
        }
    }
}
