// Stand-in for the host's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;

/**
 * Only these five items exist in this stub; the real class defines every vanilla item.
 */
public final class Items {
    public static final Item BREAD = register("bread", new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build()));
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());

    private static Item register(String id, Item.Properties properties) {
        Identifier key = Identifier.parse(id);
        return BuiltInRegistries.ITEM.register(key, new Item(properties.setId(ResourceKey.create(Registries.ITEM, key))));
    }

    private Items() {}
}
