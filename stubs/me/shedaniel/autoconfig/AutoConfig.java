// Stand-in for AutoConfig: loads each registered config class through its serializer and keeps it.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> void register(Class<T> configClass, BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializer) {
        // Returns nothing, while AutoConfig's register returns the new holder.
        HOLDERS.put(configClass, new ConfigHolder<>(serializer.apply(configClass.getAnnotation(Config.class), configClass).load()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        return (ConfigHolder<T>) HOLDERS.get(configClass);
    }

    public record ConfigHolder<T>(T getConfig) {
    }
}
