// Stand-in for the host's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final boolean solid;
    private final boolean replaceable;
    private final FluidState fluid;

    public BlockState(Block block, boolean solid, boolean replaceable, boolean fluid) {
        this.block = block;
        this.solid = solid;
        this.replaceable = replaceable;
        // Keeps only emptiness, inverted from the fluid flag; the real state also names its fluid.
        this.fluid = new FluidState(!fluid);
    }

    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return solid; }
    public boolean canBeReplaced() { return replaceable; }
    public FluidState getFluidState() { return fluid; }
}
