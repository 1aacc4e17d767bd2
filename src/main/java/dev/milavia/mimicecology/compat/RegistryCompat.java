/*
 * Creates item and block property builders whose registry key is already set from a namespace and
 * path, so callers get registration-ready properties in one call.
 */
package dev.milavia.mimicecology.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Builds item and block properties that already carry their registry id.
 */
public final class RegistryCompat {
    public static Item.Properties itemProperties(String namespace, String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(namespace, path)));
    }

    public static Item.Properties blockItemProperties(String namespace, String path) {
        // Builds on itemProperties so the item id is set first, then switches the item's
        // translation key to the block's description prefix.
        return itemProperties(namespace, path).useBlockDescriptionPrefix();
    }

    public static BlockBehaviour.Properties blockProperties(String namespace, String path) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(namespace, path)));
    }

    private RegistryCompat() {}
}
