// Stand-in for the host's net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class BlockBehaviour {
    public static final class Properties {
        public static Properties of() { return new Properties(); }
        /**
         * The id is ignored; the real properties keep it.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
    }

    private BlockBehaviour() {}
}
