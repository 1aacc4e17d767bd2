/*
 * Builds a walled oval treasure hall in a server level around a centre position and returns the
 * first block above the centre. build runs the steps in a fixed order: an oval is cleared, and the
 * floor and its supports are laid. Then come the walls, towers and gate, two side vaults, a
 * stepped throne, and arched ribs with carpets. Last are four loot chests and two dormant mimic
 * guards. Later steps overwrite earlier blocks where they overlap, so the order decides what ends
 * up in shared cells, and every block goes through set using its default state.
 */
package dev.milavia.mimicecology.world;

import dev.milavia.mimicecology.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

public final class RoyalHoardCitadel {
    public static final ResourceKey<LootTable> LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mimicecology", "chests/mimic_royal_vault")
    );

    public static BlockPos build(ServerLevel level, BlockPos center) {
        clear(level, center);
        ovalFoundation(level, center);
        crownWall(level, center);
        vaultWings(level, center);
        throne(level, center);
        treasureRibs(level, center);
        // Each chest gets its own salt, which placeLoot mixes into that chest's loot seed.
        placeLoot(level, center.offset(-12, 1, -4), 1);
        placeLoot(level, center.offset(12, 1, -4), 2);
        placeLoot(level, center.offset(-12, 1, 5), 3);
        placeLoot(level, center.offset(12, 1, 5), 4);
        // The armored guard stands west of centre at yaw 90, the hungry one east at yaw 270.
        spawnGuard(level, center.offset(-7, 1, 1), true);
        spawnGuard(level, center.offset(7, 1, 1), false);
        // The floor is at the centre's own y, so one above is the hall's first open level.
        return center.above();
    }

    private static void clear(ServerLevel level, BlockPos center) {
        for (int x = -19; x <= 19; x++) for (int z = -15; z <= 15; z++) {
            // Skips points outside the oval: at z = 0, x reaches ±19 (361 · 196 = 70756); at x =
            // 0, z reaches ±14, because 15² · 324 exceeds the limit.
            if (x * x * 196 + z * z * 324 > 70756) continue;
            // Clears 15 layers above floor level; the floor layer itself is overwritten in the
            // next step.
            for (int y = 1; y <= 15; y++) level.removeBlock(center.offset(x, y, z), false);
        }
    }

    private static void ovalFoundation(ServerLevel level, BlockPos center) {
        for (int x = -19; x <= 19; x++) for (int z = -14; z <= 14; z++) {
            // Oval with half-axes 19 in x and 14 in z: at x = 0, 14² · 361 equals the limit
            // exactly.
            int ellipse = x * x * 196 + z * z * 361;
            if (ellipse > 70756) continue;
            // (x + z) % 7 is also 0 for negative multiples, so gilded diagonals cross the whole
            // floor; in the remaining cells a gold strip runs along |x| ≤ 2.
            Block floor = (x + z) % 7 == 0 ? Blocks.GILDED_BLACKSTONE
                    : Math.abs(x) <= 2 ? Blocks.GOLD_BLOCK : Blocks.POLISHED_DEEPSLATE;
            set(level, center.offset(x, 0, z), floor);
            var support = center.offset(x, -1, z).mutable();
            // Fills downward with bricks for at most 7 blocks, stopping at the first block that
            // cannot be replaced. Floor over solid ground gets no fill, while floor over air gets
            // a support column.
            for (int depth = 0; depth < 7 && level.getBlockState(support).canBeReplaced(); depth++) {
                set(level, support, Blocks.DEEPSLATE_BRICKS);
                support.move(0, -1, 0);
            }
        }
    }

    private static void crownWall(ServerLevel level, BlockPos center) {
        for (int x = -19; x <= 19; x++) for (int z = -14; z <= 14; z++) {
            int ellipse = x * x * 196 + z * z * 361;
            // The wall band straddles the floor's limit of 70756, so some wall columns stand just
            // outside the floor oval.
            boolean edge = ellipse > 64258 && ellipse <= 74005;
            // Reads as !edge || (z < -11 && |x| ≤ 3), which leaves the front band near x = 0 open
            // for the gate.
            if (!edge || z < -11 && Math.abs(x) <= 3) continue;
            // Height cycles through 5, 6 and 7 along the wall, and the top block of each column is
            // gilded.
            int height = 5 + Math.floorMod(x * 3 + z * 5, 3);
            for (int y = 1; y <= height; y++) {
                set(level, center.offset(x, y, z), y == height ? Blocks.GILDED_BLACKSTONE
                        : Blocks.DEEPSLATE_BRICKS);
            }
        }
        for (var point : new int[][]{{-17, -9}, {17, -9}, {-17, 9}, {17, 9}}) {
            tower(level, center.offset(point[0], 1, point[1]));
        }
        // Gate frame on the front line z = -14: the columns at |x| of 3 and 4 rise the full 11
        // blocks. The middle five columns are filled only where the arch test holds, leaving an
        // opening 6 high. The arch narrows upward: at y 9 it covers |x| ≤ 2, and at y 11 only x =
        // 0.
        for (int x = -4; x <= 4; x++) for (int y = 1; y <= 11; y++) {
            boolean arch = y > 6 && Math.abs(x) <= 11 - y;
            if (Math.abs(x) < 3 && !arch) continue;
            set(level, center.offset(x, y, -14), y % 3 == 0 ? Blocks.GOLD_BLOCK
                    : Blocks.POLISHED_BLACKSTONE_BRICKS);
        }
    }

    private static void tower(ServerLevel level, BlockPos base) {
        for (int y = 0; y <= 12; y++) {
            // Hollow square rings with half-width 3 up to y 8, 2 from y 9 to 11 and 1 at y 12,
            // with gilded bands at y 8 and 11. The rod sits above the open centre of the top ring.
            int r = y < 9 ? 3 : y < 12 ? 2 : 1;
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) != r) continue;
                set(level, base.offset(x, y, z), y == 8 || y == 11
                        ? Blocks.GILDED_BLACKSTONE : Blocks.POLISHED_BLACKSTONE_BRICKS);
            }
        }
        set(level, base.above(13), Blocks.LIGHTNING_ROD);
    }

    private static void vaultWings(ServerLevel level, BlockPos center) {
        for (int direction : new int[]{-1, 1}) {
            int wing = direction * 12;
            for (int x = wing - 4; x <= wing + 4; x++) for (int z = -8; z <= 8; z++) {
                // Only the outline of a 9 by 17 rectangle around x = ±12 is built.
                boolean wall = Math.abs(x - wing) == 4 || Math.abs(z) == 8;
                if (!wall) continue;
                // Integer division gives a gable: the end walls at z = ±8 reach 6 in the middle, 5
                // one or two blocks off it and 4 further out, and the side walls are 4 high.
                int height = 4 + (4 - Math.abs(x - wing)) / 2;
                for (int y = 1; y <= height; y++) {
                    set(level, center.offset(x, y, z), y == height ? Blocks.GOLD_BLOCK
                            : Blocks.DEEPSLATE_TILES);
                }
            }
            // Five gold pedestals, each topped with a candle, at z = -6, -3, 0, 3 and 6 along the
            // vault's centre line.
            for (int z = -6; z <= 6; z += 3) {
                set(level, center.offset(wing, 1, z), Blocks.GOLD_BLOCK);
                set(level, center.offset(wing, 2, z), Blocks.CANDLE);
            }
        }
    }

    private static void throne(ServerLevel level, BlockPos center) {
        for (int x = -6; x <= 6; x++) for (int z = 5; z <= 12; z++) {
            // Rows z 5–6 sit at floor level, 7–8 at 1, 9–10 at 2 and 11–12 at 3; only the top
            // block of each step is placed.
            int step = Math.max(0, (z - 5) / 2);
            set(level, center.offset(x, step, z), Math.abs(x) == 6 ? Blocks.GILDED_BLACKSTONE
                    : Blocks.POLISHED_BLACKSTONE);
        }
        for (int x = -3; x <= 3; x++) for (int y = 1; y <= 8; y++) {
            // Back frame at z = 10 from y 4 to 11, with posts at |x| = 3 and rails along the
            // bottom and top rows; the top rail is gold.
            if (Math.abs(x) != 3 && y != 1 && y != 8) continue;
            set(level, center.offset(x, y + 3, 10), y == 8 ? Blocks.GOLD_BLOCK
                    : Blocks.RED_NETHER_BRICKS);
        }
        set(level, center.offset(0, 5, 9), Blocks.CHISELED_POLISHED_BLACKSTONE);
    }

    private static void treasureRibs(ServerLevel level, BlockPos center) {
        // Five ribs, at z = -9, -5, -1, 3 and 7. Each follows a half circle of radius 9 flattened
        // by 0.78, from y 5 at x = ±9 up to y 12 at x = 0, with gold at every x divisible by 4.
        for (int z = -9; z <= 8; z += 4) for (int x = -9; x <= 9; x++) {
            int y = 5 + (int) Math.round(Math.sqrt(Math.max(0, 81 - x * x)) * 0.78);
            set(level, center.offset(x, y, z), x % 4 == 0 ? Blocks.GOLD_BLOCK
                    : Blocks.GILDED_BLACKSTONE);
        }
        // Two carpet lines at x = ±3 on y 1; at z 7 and 8 they replace throne step blocks placed
        // at that height.
        for (int z = -8; z <= 8; z++) {
            set(level, center.offset(-3, 1, z), Blocks.RED_CARPET);
            set(level, center.offset(3, 1, z), Blocks.RED_CARPET);
        }
    }

    private static void placeLoot(ServerLevel level, BlockPos pos, int salt) {
        set(level, pos, Blocks.CHEST);
        // A loot table is attached only when the block entity is a randomizable container; the
        // seed mixes a fresh random long with the salt shifted to bit 44 and above.
        if (level.getBlockEntity(pos) instanceof RandomizableContainerBlockEntity chest) {
            chest.setLootTable(LOOT, level.getRandom().nextLong() ^ ((long) salt << 44));
        }
    }

    private static void spawnGuard(ServerLevel level, BlockPos pos, boolean armored) {
        var type = armored ? ModEntities.ARMORED_MIMIC : ModEntities.HUNGRY_MIMIC;
        // A null from create spawns nothing.
        var guard = type.get().create(level, EntitySpawnReason.TRIGGERED);
        if (guard == null) return;
        // Centred on the block, turned by yaw only, with pitch 0.
        guard.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, armored ? 90 : 270, 0);
        // Guards start dormant and are kept from despawning.
        guard.setAwake(false);
        guard.setPersistenceRequired();
        level.addFreshEntity(guard);
    }

    private static void set(ServerLevel level, BlockPos pos, Block block) {
        // UPDATE_CLIENTS sends the change to clients without updating neighbouring blocks.
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    private RoyalHoardCitadel() {}
}
