// Stand-in for the host's net.minecraft.world.level.storage.loot.LootTable.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Pools of weighted item entries, with constant or uniform rolls and set_count. */
public final class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());
    private final JsonArray pools;

    public LootTable(JsonArray pools) { this.pools = pools; }

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItems(params, items::add);
        return items;
    }

    /**
     * Unlike real tables, conditions, bonus rolls, quality and every function but set_count are
     * ignored; with weights 3 and 1, a pick of 0 to 2 takes the first entry and 3 the second.
     */
    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        RandomSource random = params.getLevel().getRandom();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement entry : entries) total += weight(entry.getAsJsonObject());
            for (int roll = number(pool.get("rolls"), random); roll > 0; roll--) {
                int pick = random.nextInt(total);
                for (JsonElement entry : entries) {
                    pick -= weight(entry.getAsJsonObject());
                    if (pick < 0) {
                        roll(entry.getAsJsonObject(), random, output);
                        break;
                    }
                }
            }
        }
    }

    private static void roll(JsonObject entry, RandomSource random, Consumer<ItemStack> output) {
        if (!entry.get("type").getAsString().equals("minecraft:item")) return;
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement function : entry.getAsJsonArray("functions")) {
                if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) count = number(function.getAsJsonObject().get("count"), random);
            }
        }
        Identifier id = Identifier.parse(entry.get("name").getAsString());
        output.accept(new ItemStack(BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalStateException("Unknown item " + id)), count));
    }

    private static int weight(JsonObject entry) { return entry.has("weight") ? entry.get("weight").getAsInt() : 1; }

    private static int number(JsonElement value, RandomSource random) {
        if (value.isJsonPrimitive()) return Math.round(value.getAsFloat());
        JsonObject object = value.getAsJsonObject();
        if (object.has("value")) return Math.round(object.get("value").getAsFloat());
        int min = Math.round(object.get("min").getAsFloat());
        return min + random.nextInt(Math.round(object.get("max").getAsFloat()) - min + 1);
    }
}
