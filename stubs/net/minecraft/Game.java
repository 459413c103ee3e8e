// Stand-in for the game's start: reads fabric.mod.json, calls the entrypoints, ticks the client world.
package net.minecraft;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Game {
    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        start();
        class_638 world = new class_638();
        world.solid = pos -> pos.y() < 64;
        class_1657 player = new class_1657(0.5, 64, 0.5);
        class_310.method_1551().field_1724 = player;
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }

        System.out.println("particle types: " + class_7923.field_41180.entries.keySet());
        System.out.println("settings: " + Path.of("config", "ambientparticles.json").toAbsolutePath());
        System.out.println("after " + ticks + " ticks: " + world.particles.stream()
                .collect(Collectors.groupingBy(p -> p.sprite, TreeMap::new, Collectors.counting())));
        System.out.printf("nearest to the player: %.2f blocks%n", world.particles.stream()
                .mapToDouble(p -> Math.sqrt(player.method_5649(p.field_3874, p.field_3854, p.field_3871))).min().orElse(Double.NaN));
        System.out.println("inside a solid block: " + world.particles.stream()
                .filter(p -> world.solid.test(class_2338.method_49637(p.field_3874, p.field_3854, p.field_3871))).count());
    }

    // Creates each "main" entrypoint and calls it, then each "client" one.
    public static void start() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Entries must be plain class names and both arrays must exist, while Fabric Loader also
        // takes object entries that name an adapter, and runs with either array missing.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }
}
