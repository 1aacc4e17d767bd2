// Stand-in for the host's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * These fields are the vanilla registries, whereas Forge's are IForgeRegistry wrappers.
 */
public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.ITEM;
    public static final Registry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.ENTITY_TYPE;
    public static final Registry<Feature<?>> FEATURES = BuiltInRegistries.FEATURE;
    public static final Registry<MenuType<?>> MENU_TYPES = BuiltInRegistries.MENU;

    private ForgeRegistries() {}
}
