// Stand-in for the host's net.minecraft.world.level.WorldGenLevel.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface WorldGenLevel extends ServerLevelAccessor {
    int getMinY();
    FluidState getFluidState(BlockPos pos);
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    BlockEntity getBlockEntity(BlockPos pos);
    boolean addFreshEntity(Entity entity);
}
