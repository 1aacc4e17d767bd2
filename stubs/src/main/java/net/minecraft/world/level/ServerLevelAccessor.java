// Stand-in for the host's net.minecraft.world.level.ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
    Difficulty getDifficulty();
    BlockState getBlockState(BlockPos pos);
    int getRawBrightness(BlockPos pos, int darkening);
}
