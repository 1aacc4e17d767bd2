/*
 * Builds a buried deepslate-brick den during world generation. place() first rejects origins that
 * are outside a height band, sit in air or fluid, or are not mostly enclosed by solid blocks. It
 * then carves a hollow room with a north entrance, furnishes it, and spawns two persistent mimics
 * through the two helpers. The helpers run only after the room is cleared, so chests and mobs are
 * not overwritten by the carving loop.
 */
package dev.milavia.mimicecology.world;

import com.mojang.serialization.Codec;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.storage.loot.LootTable;

public final class MimicDenFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * The chest receives only this key and a seed; the chest block entity resolves its contents
     * from the loot table later.
     */
    private static final ResourceKey<LootTable> DEN_LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mimicecology", "chests/mimic_den")
    );

    public MimicDenFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos center = context.origin();
        RandomSource random = context.random();

        // The origin Y must be at least 8 above the world bottom and no higher than 40. With a
        // minimum of -64, that accepts -56 through 40. This keeps the floor at Y-2 well inside the
        // world.
        if (center.getY() < level.getMinY() + 8 || center.getY() > 40) {
            return false;
        }

        if (level.getBlockState(center).isAir() || !level.getFluidState(center).isEmpty()) {
            return false;
        }

        // Only build where the den is mostly embedded in solid ground.
        int solidNeighbors = 0;
        // Five sample points are checked and four must be solid, so at most one may be open, for
        // example a cave to the south.
        for (BlockPos candidate : new BlockPos[]{center, center.above(3), center.below(2), center.north(4), center.south(4)}) {
            if (level.getBlockState(candidate).isSolid()) {
                solidNeighbors++;
            }
        }
        if (solidNeighbors < 4) {
            return false;
        }

        // Builds a 9x9x6 shell with a hollow 7x7x4 interior. UPDATE_CLIENTS sends each change to
        // clients without neighbor updates.
        for (int y = -2; y <= 3; y++) {
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    BlockPos current = center.offset(x, y, z);
                    // The interior spans x and z from -3 to 3 and y from -1 to 2. Each shell block
                    // has about a 16% chance to be cracked, drawn from the feature's random source
                    // so the pattern follows the world seed.
                    boolean shell = y == -2 || y == 3 || Math.abs(x) == 4 || Math.abs(z) == 4;
                    if (shell) {
                        BlockState wall = random.nextFloat() < 0.16F
                                ? Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState()
                                : Blocks.DEEPSLATE_BRICKS.defaultBlockState();
                        level.setBlock(current, wall, Block.UPDATE_CLIENTS);
                    } else {
                        level.setBlock(current, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        // Entrance tunnel through the north wall.
        for (int y = -1; y <= 0; y++) {
            // This cuts a one-wide, two-high passage at x=0 from the wall at z=-4 two blocks
            // outward.
            for (int z = -6; z <= -4; z++) {
                level.setBlock(center.offset(0, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        // Both chests sit on the interior's lowest air layer and replace air the carving loop just
        // set.
        placeLootChest(level, center.offset(0, -1, 2), random);
        placeLootChest(level, center.offset(2, -1, -1), random);
        level.setBlock(center.offset(-2, -1, 2), Blocks.GILDED_BLACKSTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(center.offset(2, -1, 2), Blocks.GILDED_BLACKSTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(center.offset(0, 1, 3), Blocks.SOUL_LANTERN.defaultBlockState(), Block.UPDATE_CLIENTS);

        spawnMimic(level, center.offset(-2, -1, 0), ModEntities.WANDERER_MIMIC.get(), random);
        // The second mimic is chosen with a 50/50 split between armored and hungry.
        spawnMimic(level, center.offset(2, -1, 0), random.nextBoolean() ? ModEntities.ARMORED_MIMIC.get() : ModEntities.HUNGRY_MIMIC.get(), random);
        return true;
    }

    private static void placeLootChest(WorldGenLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
        // The loot table is attached only when the placed block yields this block entity type;
        // otherwise the chest stays empty.
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(DEN_LOOT, random.nextLong());
        }
    }

    private static void spawnMimic(WorldGenLevel level, BlockPos pos, EntityType<MimicEntity> type, RandomSource random) {
        MimicEntity mimic = type.create(level.getLevel(), EntitySpawnReason.STRUCTURE);
        // If entity creation yields null, the den is still reported as placed, just without this
        // mimic.
        if (mimic == null) {
            return;
        }
        // The mimic is centred on the block in x and z, one block above pos, with a random yaw and
        // level pitch.
        mimic.snapTo(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
        mimic.setAwake(false);
        // Marked persistent so normal despawning does not remove it.
        mimic.setPersistenceRequired();
        level.addFreshEntity(mimic);
    }
}
