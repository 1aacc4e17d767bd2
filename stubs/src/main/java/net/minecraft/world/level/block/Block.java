// Stand-in for the host's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class Block {
    public static final int UPDATE_CLIENTS = 2;

    private final String id;
    private final BlockState defaultState;

    /**
     * One state per block, built from three flags.
     */
    Block(String id, boolean solid, boolean replaceable, boolean fluid) {
        this.id = id;
        this.defaultState = new BlockState(this, solid, replaceable, fluid);
    }

    public BlockState defaultBlockState() { return defaultState; }
    @Override public String toString() { return "Block{" + id + "}"; }
}
