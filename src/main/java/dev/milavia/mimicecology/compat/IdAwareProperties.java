/*
 * Holds the id of the entry being built in per-thread slots. withItem or withBlock sets a slot,
 * runs the factory, then clears the slot in finally. item() and block() read that slot to stamp
 * new properties with the key. They therefore work only on the same thread, inside a factory run
 * by those wrappers, and throw IllegalStateException anywhere else.
 */
package dev.milavia.mimicecology.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Supplies item and block properties carrying the registry id of the entry currently being registered. */
public final class IdAwareProperties {
    /**
     * ThreadLocal keeps registrations running on different threads from seeing each other's key.
     */
    private static final ThreadLocal<ResourceKey<Item>> ITEM_KEY = new ThreadLocal<>();
    private static final ThreadLocal<ResourceKey<Block>> BLOCK_KEY = new ThreadLocal<>();

    public static Item.Properties item() {
        ResourceKey<Item> key = ITEM_KEY.get();
        if (key == null) {
            throw new IllegalStateException("Item properties requested outside registration");
        }
        return new Item.Properties().setId(key);
    }

    public static BlockBehaviour.Properties block() {
        ResourceKey<Block> key = BLOCK_KEY.get();
        if (key == null) {
            throw new IllegalStateException("Block properties requested outside registration");
        }
        return BlockBehaviour.Properties.of().setId(key);
    }

    static <T> T withItem(Identifier id, Supplier<? extends T> factory) {
        ITEM_KEY.set(ResourceKey.create(Registries.ITEM, id));
        try {
            return factory.get();
        } finally {
            // The slot is cleared even when the factory throws, so a later call made outside
            // registration fails instead of reusing a stale key.
            ITEM_KEY.remove();
        }
    }

    static <T> T withBlock(Identifier id, Supplier<? extends T> factory) {
        BLOCK_KEY.set(ResourceKey.create(Registries.BLOCK, id));
        try {
            return factory.get();
        } finally {
            BLOCK_KEY.remove();
        }
    }

    private IdAwareProperties() {
    }
}
