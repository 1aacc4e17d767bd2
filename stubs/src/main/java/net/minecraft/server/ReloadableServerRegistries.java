// Stand-in for the host's net.minecraft.server.ReloadableServerRegistries.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    /** Loot tables from data/<namespace>/loot_table/<path>.json; a missing one is LootTable.EMPTY. */
    public static final class Holder {
        private final Map<Identifier, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.computeIfAbsent(key.location(), id -> {
                JsonObject json = readJson("/data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
                // Only the pools array is passed on; other top-level fields such as functions are
                // not read here, unlike the game.
                return json == null ? LootTable.EMPTY : new LootTable(json.getAsJsonArray("pools"));
            });
        }
    }

    public static JsonObject readJson(String resource) {
        try (InputStream in = ReloadableServerRegistries.class.getResourceAsStream(resource)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private ReloadableServerRegistries() {}
}
