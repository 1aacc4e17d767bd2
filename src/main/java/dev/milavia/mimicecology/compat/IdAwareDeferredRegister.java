/*
 * Builds item and block deferred registers whose register(name, factory) wraps each factory in
 * IdAwareProperties.withItem or withBlock, so the entry's registry id can be read while the object
 * is being constructed. Callers get plain DeferredRegister references from items or blocks and do
 * not need to know about the wrapping.
 */
package dev.milavia.mimicecology.compat;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IdAwareDeferredRegister {
    public static DeferredRegister<Item> items(String namespace) {
        return new Items(namespace);
    }

    public static DeferredRegister<Block> blocks(String namespace) {
        return new Blocks(namespace);
    }

    private IdAwareDeferredRegister() {
    }

    private static final class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        public <I extends Item> DeferredHolder<Item, I> register(String name, Supplier<? extends I> factory) {
            return super.register(name, id -> IdAwareProperties.withItem(id, factory));
        }
    }

    private static final class Blocks extends DeferredRegister<Block> {
        private Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @Override
        public <B extends Block> DeferredHolder<Block, B> register(String name, Supplier<? extends B> factory) {
            return super.register(name, id -> IdAwareProperties.withBlock(id, factory));
        }
    }
}
