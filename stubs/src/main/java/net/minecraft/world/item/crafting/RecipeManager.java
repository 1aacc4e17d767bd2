// Stand-in for the host's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraftforge.fml.ModList;

/** Recipes from data/<namespace>/recipe/<path>.json, present unless their Forge condition fails. */
public final class RecipeManager {
    /**
     * Gives the recipe's raw JSON, read again on each call, not a parsed holder as in the real
     * manager; a missing file and a failed condition both give empty.
     */
    public Optional<JsonObject> byKey(ResourceKey<Recipe<?>> key) {
        Identifier id = key.location();
        JsonObject json = ReloadableServerRegistries.readJson("/data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json");
        if (json == null || json.has("forge:condition") && !test(json.getAsJsonObject("forge:condition"))) return Optional.empty();
        return Optional.of(json);
    }

    private static boolean test(JsonObject condition) {
        return switch (condition.get("type").getAsString()) {
            case "forge:mod_loaded" -> ModList.get().isLoaded(condition.get("modid").getAsString());
            case "forge:not" -> !test(condition.getAsJsonObject("value"));
            case "forge:or" -> {
                for (JsonElement value : condition.getAsJsonArray("values")) if (test(value.getAsJsonObject())) yield true;
                yield false;
            }
            default -> throw new IllegalArgumentException("Unknown condition " + condition.get("type"));
        };
    }
}
