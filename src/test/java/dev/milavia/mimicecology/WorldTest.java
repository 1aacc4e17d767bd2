/*
 * Checks the mod's world content in a fresh server level. It covers spawn rules by reason and
 * difficulty, spawn eggs, dormancy on natural spawns and the biome modifier's spawner list. It
 * also covers where the mimic den feature is placed or refused, and the citadel the hoard sigil
 * builds. Each test builds what it checks in the level field, and a random with a fixed seed gives
 * every run the same draws.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModFeatures;
import dev.milavia.mimicecology.registry.ModItems;
import dev.milavia.mimicecology.world.RoyalHoardCitadel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class WorldTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own level and does
     * not see the blocks or entities placed by another.
     */
    private final ServerLevel level = TestGame.level();
    /**
     * Seed 7 fixes the sequence; calls within one test keep advancing the same sequence, so their
     * order matters.
     */
    private final RandomSource random = RandomSource.create(7);

    @Test
    void spawnRulesEggsAndNaturalSpawnData() {
        var baby = ModEntities.BABY_MIMIC.get();
        // The test expects y 20 to be dark underground and y 64 to be lit surface.
        BlockPos underground = new BlockPos(0, 20, 0);
        BlockPos surface = new BlockPos(0, 64, 0);
        assertTrue(SpawnPlacements.checkSpawnRules(baby, level, EntitySpawnReason.NATURAL, underground, random));
        assertFalse(SpawnPlacements.checkSpawnRules(baby, level, EntitySpawnReason.NATURAL, surface, random), "natural spawns need the dark");
        // The darkness rule holds only for the NATURAL reason; an egg used at the same lit spot
        // passes.
        assertTrue(SpawnPlacements.checkSpawnRules(baby, level, EntitySpawnReason.SPAWN_ITEM_USE, surface, random));
        // Five blocks above y 64 there is no ground below, and that fails even a COMMAND spawn.
        assertFalse(SpawnPlacements.checkSpawnRules(baby, level, EntitySpawnReason.COMMAND, surface.above(5), random), "no ground below");
        try {
            // On peaceful the hungry mimic cannot spawn naturally even in the dark; the finally
            // block puts NORMAL back, because the server is shared with later tests.
            TestGame.server().setDifficulty(Difficulty.PEACEFUL, true);
            assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.HUNGRY_MIMIC.get(), level, EntitySpawnReason.NATURAL, underground, random));
        } finally {
            TestGame.server().setDifficulty(Difficulty.NORMAL, true);
        }

        ServerPlayer player = TestGame.player(level);
        // Two eggs are held so that one use can be shown to consume exactly one.
        var egg = TestGame.hold(player, ModItems.ARMORED_MIMIC_SPAWN_EGG, 2);
        ModItems.ARMORED_MIMIC_SPAWN_EGG.get().use(level, player, InteractionHand.MAIN_HAND);
        // get(0) takes the first mimic within 4 blocks of the player's spot; the fresh level holds
        // no other mimic there.
        MimicEntity hatched = level.getEntitiesOfClass(MimicEntity.class, new AABB(surface).inflate(4)).get(0);
        assertEquals(MimicVariant.ARMORED, hatched.getVariant());
        assertTrue(hatched.isAwake(), "eggs spawn awake");
        assertEquals(1, egg.getCount());
        MimicEntity natural = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
        // TestGame.mimic spawns with the COMMAND reason; calling finalizeSpawn by hand with
        // NATURAL and null group data leaves the mimic dormant.
        natural.finalizeSpawn(level, new DifficultyInstance(Difficulty.NORMAL), EntitySpawnReason.NATURAL, null);
        assertFalse(natural.isAwake(), "natural spawns start dormant");

        // The file is read from the classpath. List equality checks the four spawner types in file
        // order, and each id must name a registered entity type.
        JsonObject spawns = ReloadableServerRegistries.readJson("/data/mimicecology/forge/biome_modifier/add_mimic_spawns.json");
        List<String> types = new ArrayList<>();
        spawns.getAsJsonArray("spawners").forEach(spawner -> types.add(spawner.getAsJsonObject().get("type").getAsString()));
        assertEquals(List.of("mimicecology:baby_mimic", "mimicecology:wanderer_mimic", "mimicecology:armored_mimic", "mimicecology:hungry_mimic"), types);
        types.forEach(type -> assertTrue(ForgeRegistries.ENTITY_TYPES.getOptional(Identifier.parse(type)).isPresent()));
    }

    /**
     * Places the den with no configuration, using the test's level and random, and returns whether
     * placement succeeded.
     */
    private boolean placeDen(BlockPos origin) {
        return ModFeatures.MIMIC_DEN.get().place(new FeaturePlaceContext<>(level, random, origin, NoneFeatureConfiguration.INSTANCE));
    }

    @Test
    void denBuildsInSolidGroundWithChestsAndDormantGuards() {
        BlockPos origin = new BlockPos(0, 20, 0);
        assertTrue(placeDen(origin));
        // The den hollows out the origin and a tunnel that reaches 6 blocks toward negative z.
        assertTrue(level.getBlockState(origin).isAir());
        assertTrue(level.getBlockState(origin.offset(0, 0, -6)).isAir(), "the entrance tunnel");
        // Two chests sit one block below the origin at fixed offsets, each linked to the den loot
        // table.
        for (BlockPos chest : List.of(origin.offset(0, -1, 2), origin.offset(2, -1, -1))) {
            var entity = assertInstanceOf(RandomizableContainerBlockEntity.class, level.getBlockEntity(chest));
            assertEquals(Identifier.parse("mimicecology:chests/mimic_den"), entity.getLootTable().location());
        }
        List<MimicEntity> guards = level.getEntitiesOfClass(MimicEntity.class, new AABB(origin).inflate(5));
        // Exactly two guards appear within 5 blocks, both dormant and persistent, so they are not
        // despawned.
        assertEquals(2, guards.size());
        guards.forEach(guard -> assertTrue(!guard.isAwake() && guard.isPersistenceRequired()));
    }

    @Test
    void denRefusesHighLowAiryAndHollowOrigins() {
        // y 41 and y -57 are both refused, so accepted origin heights lie strictly between them.
        assertFalse(placeDen(new BlockPos(0, 41, 0)));
        assertFalse(placeDen(new BlockPos(0, -57, 0)));
        // Each refusal case gets its own x, 40 blocks apart, so one origin's changes do not reach
        // another.
        BlockPos airy = new BlockPos(40, 20, 0);
        level.setBlock(airy, Blocks.AIR.defaultBlockState(), 2);
        assertFalse(placeDen(airy));
        BlockPos wet = new BlockPos(80, 20, 0);
        level.setBlock(wet, Blocks.WATER.defaultBlockState(), 2);
        assertFalse(placeDen(wet));
        BlockPos hollow = new BlockPos(120, 20, 0);
        // The den probes five spots around the origin and needs at least four of them solid.
        // Removing the blocks 3 above and 2 below leaves three, so placement is refused; putting
        // stone back below makes four, so it passes.
        level.removeBlock(hollow.above(3), false);
        level.removeBlock(hollow.below(2), false);
        assertFalse(placeDen(hollow), "three of five probes solid");
        level.setBlock(hollow.below(2), Blocks.STONE.defaultBlockState(), 2);
        assertTrue(placeDen(hollow), "four of five are enough");
    }

    @Test
    void hoardSigilRaisesTheCitadelWithVaultsGuardsAndTheKing() {
        ServerPlayer player = TestGame.player(level);
        var sigil = TestGame.hold(player, ModItems.HOARD_SIGIL, 1);
        // In survival the sigil is used up, and the citadel is centred at (0, 63, 0), one block
        // below the player's y 64.
        ModItems.HOARD_SIGIL.get().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(sigil.isEmpty());
        BlockPos center = new BlockPos(0, 63, 0);
        assertTrue(level.getBlockState(center).is(Blocks.GILDED_BLACKSTONE));
        assertTrue(level.getBlockState(center.offset(-17, 14, -9)).is(Blocks.LIGHTNING_ROD));
        // Four vaults, one block above the centre at x -12 or 12 and z -4 or 5, each carry
        // RoyalHoardCitadel.LOOT.
        for (BlockPos vault : List.of(center.offset(-12, 1, -4), center.offset(12, 1, -4), center.offset(-12, 1, 5), center.offset(12, 1, 5))) {
            assertEquals(RoyalHoardCitadel.LOOT, assertInstanceOf(RandomizableContainerBlockEntity.class, level.getBlockEntity(vault)).getLootTable());
        }
        List<MimicEntity> mimics = level.getEntitiesOfClass(MimicEntity.class, new AABB(center).inflate(20));
        // The expected order is armored, hungry, king, as getEntitiesOfClass returns them; the
        // first two are dormant guards.
        assertEquals(List.of(MimicVariant.ARMORED, MimicVariant.HUNGRY, MimicVariant.KING), mimics.stream().map(MimicEntity::getVariant).toList());
        assertFalse(mimics.get(0).isAwake() || mimics.get(1).isAwake());
        // Each guard must stand in an air block; the king stands on the block above the centre and
        // is persistent.
        mimics.subList(0, 2).forEach(guard -> assertTrue(level.getBlockState(guard.blockPosition()).isAir(), "guards stand clear of the vault walls"));
        assertEquals(center.above(), mimics.get(2).blockPosition());
        assertTrue(mimics.get(2).isPersistenceRequired());

        // instabuild is the creative flag; with it a second use leaves the stack at count 1.
        player.getAbilities().instabuild = true;
        var kept = TestGame.hold(player, ModItems.HOARD_SIGIL, 1);
        ModItems.HOARD_SIGIL.get().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, kept.getCount(), "creative players keep the sigil");
    }
}
