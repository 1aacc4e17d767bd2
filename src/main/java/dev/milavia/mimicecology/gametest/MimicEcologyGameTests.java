/*
 * Runs three server-side game tests on the mod's registered content, each on the empty template
 * with a 20-tick timeout. The first creates each of the five mimic entity types and checks that
 * each has its own variant. The second saves a tamed baby mimic to a tag and loads it into a fresh
 * entity to check that companion state survives. The third looks up fixed lists of recipe and
 * loot-table ids in the running server. Each test stops at the first false assertion and calls
 * succeed only after every check passes.
 */
package dev.milavia.mimicecology.gametest;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("mimicecology")
@PrefixGameTestTemplate(false)
public final class MimicEcologyGameTests {
    @GameTest(template = "empty", timeoutTicks = 20)
    public static void allFiveMimicCastesExposeDistinctProfiles(GameTestHelper helper) {
        List<EntityType<MimicEntity>> types = List.of(
                ModEntities.BABY_MIMIC.get(),
                ModEntities.WANDERER_MIMIC.get(),
                ModEntities.ARMORED_MIMIC.get(),
                ModEntities.HUNGRY_MIMIC.get(),
                ModEntities.KING_MIMIC.get());
        // EnumSet.add returns false when the variant is already present, so two types sharing a
        // variant fail the check below.
        EnumSet<MimicVariant> variants = EnumSet.noneOf(MimicVariant.class);
        for (EntityType<MimicEntity> type : types) {
            MimicEntity mimic = type.create(helper.getLevel(), EntitySpawnReason.COMMAND);
            helper.assertTrue(mimic != null, "Every registered mimic type must create an entity");
            helper.assertTrue(variants.add(mimic.getVariant()), "Each entity type must expose a unique mimic caste");
            // A max health below 14 is taken as a sign that the type's attribute set was not
            // applied.
            helper.assertTrue(mimic.getMaxHealth() >= 14.0F, "Each mimic caste must have its registered attributes");
        }
        // With five types and the uniqueness check, this holds whenever the loop completes. It
        // fails if the length of the list above changes.
        helper.assertTrue(variants.size() == 5, "The ecology must contain exactly five launch castes");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void companionMemoryInventoryAndGrowthPersist(GameTestHelper helper) {
        MimicEntity original = ModEntities.BABY_MIMIC.get().create(helper.getLevel(), EntitySpawnReason.COMMAND);
        helper.assertTrue(original != null, "Baby mimic must be creatable");
        UUID owner = UUID.randomUUID();
        // Sets tame state, owner, bond level, upgrade levels and one inventory slot, so each of
        // them can be compared after the round trip.
        original.setTame(true, false);
        original.setOwnerUUID(owner);
        original.setBondLevel(6);
        // The checks below expect the second value back as plating level and the third as lure
        // level. They also expect bond 6 with these levels to give three unlocked rows.
        original.setUpgradeLevels(1, 2, 1);
        original.setItem(0, new ItemStack(Items.DIAMOND, 3));

        CompoundTag saved = new CompoundTag();
        // Writes the entity state without its type id. The restored entity is created from the
        // same type, so load only needs the data.
        original.saveWithoutId(saved);
        MimicEntity restored = ModEntities.BABY_MIMIC.get().create(helper.getLevel(), EntitySpawnReason.COMMAND);
        helper.assertTrue(restored != null, "Restored baby mimic must be creatable");
        restored.load(saved);
        helper.assertTrue(restored.isTame(), "Tamed state must persist");
        helper.assertTrue(owner.equals(restored.getOwnerUUID()), "Owner identity must persist");
        helper.assertTrue(restored.getBondLevel() == 6, "Bond level must persist");
        helper.assertTrue(restored.getUnlockedRows() == 3, "Bond and Pocket Stitch must unlock all storage rows");
        helper.assertTrue(restored.getPlatingLevel() == 2 && restored.getLureLevel() == 1, "Companion upgrades must persist");
        helper.assertTrue(restored.getItem(0).is(Items.DIAMOND) && restored.getItem(0).getCount() == 3, "Living backpack inventory must persist without item loss");
        helper.succeed();
    }

    @GameTest(template = "empty", timeoutTicks = 20)
    public static void recipesAndAllLootTiersAreLoaded(GameTestHelper helper) {
        String[] recipes = {"mimic_treat", "pocket_stitch", "iron_carapace", "golden_lure", "hoard_sigil"};
        for (String recipe : recipes) {
            Identifier id = Identifier.fromNamespaceAndPath("mimicecology", recipe);
            // byKey returns an empty Optional when no recipe with that key is loaded.
            helper.assertTrue(helper.getLevel().recipeAccess().byKey(ResourceKey.create(Registries.RECIPE, id)).isPresent(), "Missing recipe: " + id);
        }
        String[] tables = {"gameplay/nibbled_pouch", "gameplay/sturdy_hoard", "gameplay/royal_hoard", "chests/mimic_den", "entities/baby_mimic", "entities/wanderer_mimic", "entities/armored_mimic", "entities/hungry_mimic", "entities/king_mimic"};
        for (String table : tables) {
            Identifier id = Identifier.fromNamespaceAndPath("mimicecology", table);
            LootTable loot = helper.getLevel().getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
            // A missing key yields the shared LootTable.EMPTY instance, so a reference comparison
            // is enough to detect it.
            helper.assertTrue(loot != LootTable.EMPTY, "Missing loot table: " + id);
        }
        helper.succeed();
    }

    private MimicEcologyGameTests() {
    }
}
