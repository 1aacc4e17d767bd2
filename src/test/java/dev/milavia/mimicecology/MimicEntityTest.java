/*
 * Drives MimicEntity directly on a test level with one player: caste profiles, treat taming and
 * bonding, upgrades, sit toggling, dormancy and goal gating, damage cuts, on-hit effects, the
 * king's boss bar and minions, death drops, and save and load. Interactions go through mobInteract
 * with one item held in the main hand. Results are read from entity getters, the last chat
 * message, level events and nearby entities. The numbers rely on the default config of three
 * treats to bond and a cap of 8.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class MimicEntityTest {
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player(level);

    /**
     * A fresh mimic of the type, owned by the test player without going through treats.
     */
    private MimicEntity tamed(RegistryObject<EntityType<MimicEntity>> type) {
        MimicEntity mimic = TestGame.mimic(type, level);
        mimic.tame(player);
        return mimic;
    }

    /**
     * Puts exactly one of the item in the main hand before interacting, so a refused item shows as
     * a count still at 1.
     */
    private InteractionResult use(MimicEntity mimic, RegistryObject<Item> item) {
        TestGame.hold(player, item, 1);
        return mimic.mobInteract(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void eachCasteHasItsProfile() {
        List<RegistryObject<EntityType<MimicEntity>>> types = List.of(ModEntities.BABY_MIMIC, ModEntities.WANDERER_MIMIC,
                ModEntities.ARMORED_MIMIC, ModEntities.HUNGRY_MIMIC, ModEntities.KING_MIMIC);
        // Arrays follow the variant enum order: baby, wanderer, armored, hungry, king; health is
        // read right after spawning.
        float[] health = {14, 28, 48, 36, 220};
        int[] xp = {3, 8, 14, 12, 75};
        String[] names = {"Baby Mimic", "Wanderer Mimic", "Armored Mimic", "Hungry Mimic", "Mimic King"};
        for (int i = 0; i < types.size(); i++) {
            MimicEntity mimic = TestGame.mimic(types.get(i), level);
            assertEquals(MimicVariant.values()[i], mimic.getVariant());
            assertEquals(health[i], mimic.getHealth());
            assertEquals(xp[i], mimic.getExperienceReward(level, player));
            assertEquals(names[i], mimic.getDisplayName().getString());
            // Only armored, hungry and king (index 2 up) carry a nearest-attackable-target goal,
            // and every caste but the king despawns when far away.
            assertEquals(i >= 2, mimic.targetSelector.getAvailableGoals().stream().anyMatch(NearestAttackableTargetGoal.class::isInstance));
            assertEquals(i < 4, mimic.removeWhenFarAway(200.0), "only the king stays while wild");
        }
        MimicEntity armored = TestGame.mimic(ModEntities.ARMORED_MIMIC, level);
        assertEquals(14.0, armored.getAttributeValue(Attributes.ARMOR));
        // Taming stops the despawn even for a baby.
        assertFalse(tamed(ModEntities.BABY_MIMIC).removeWhenFarAway(200.0), "a tamed mimic stays");
    }

    @Test
    void wildBabyOrWandererIsTamedAtTreatsToBond() {
        MimicEntity baby = TestGame.mimic(ModEntities.BABY_MIMIC, level);
        // Five treats; the default three to bond leaves two.
        ItemStack treats = TestGame.hold(player, ModItems.MIMIC_TREAT, 5);
        baby.mobInteract(player, InteractionHand.MAIN_HAND);
        baby.mobInteract(player, InteractionHand.MAIN_HAND);
        assertFalse(baby.isTame(), "two treats are below treatsToBond");
        // A treat below the threshold still wakes the mimic.
        assertTrue(baby.isAwake());
        assertEquals(InteractionResult.SUCCESS, baby.mobInteract(player, InteractionHand.MAIN_HAND));
        assertTrue(baby.isOwnedBy(player));
        assertEquals(1, baby.getBondLevel());
        assertTrue(baby.isOrderedToSit());
        assertEquals(2, treats.getCount());
        // Each treat broadcasts an entity event for the baby: code 6 for the two misses, 7 for the
        // bonding one.
        assertEquals(List.of("entity " + baby.getId() + " 6", "entity " + baby.getId() + " 6", "entity " + baby.getId() + " 7"),
                level.events.stream().filter(event -> event.startsWith("entity")).toList());
    }

    @Test
    void otherCastesAreNotTamedByTreats() {
        for (RegistryObject<EntityType<MimicEntity>> type : List.of(ModEntities.ARMORED_MIMIC, ModEntities.HUNGRY_MIMIC, ModEntities.KING_MIMIC)) {
            MimicEntity mimic = TestGame.mimic(type, level);
            // Four treats, more than the three that tame a baby, still leave these castes wild but
            // in love.
            for (int i = 0; i < 4; i++) use(mimic, ModItems.MIMIC_TREAT);
            assertFalse(mimic.isTame());
            assertTrue(mimic.isInLove(), "the treat is food to it");
        }
    }

    @Test
    void ownersTreatsRaiseBondUpToMaxHealAndReport() {
        MimicEntity mimic = tamed(ModEntities.WANDERER_MIMIC);
        mimic.setBondLevel(3);
        mimic.setHealth(10.0F);
        use(mimic, ModItems.MIMIC_TREAT);
        assertEquals(4, mimic.getBondLevel());
        // Heal is 4 + bond / 4 with the new bond: 4 + 4 / 4 = 5, so 10 becomes 15.
        assertEquals(15.0F, mimic.getHealth(), "heals 4 + bond / 4");
        // Two rows are open at bond 4; at the cap of 8, three.
        assertEquals("Bond 4, 2 storage rows unlocked.", TestGame.lastMessage(player));
        // Ten more treats would pass 8; the bond stops there.
        for (int i = 0; i < 10; i++) use(mimic, ModItems.MIMIC_TREAT);
        assertEquals(8, mimic.getBondLevel());
        assertEquals("Bond 8, 3 storage rows unlocked.", TestGame.lastMessage(player));
    }

    @Test
    void upgradesRiseToTwoThenFailAndKeepTheItem() {
        MimicEntity mimic = tamed(ModEntities.BABY_MIMIC);
        for (RegistryObject<Item> item : List.of(ModItems.POCKET_STITCH, ModItems.IRON_CARAPACE, ModItems.GOLDEN_LURE)) {
            assertEquals(InteractionResult.SUCCESS, use(mimic, item));
            assertEquals("The mimic takes the upgrade.", TestGame.lastMessage(player));
            assertEquals(InteractionResult.SUCCESS, use(mimic, item));
            // The third use of the same upgrade fails at level 2 and leaves the held item.
            assertEquals(InteractionResult.FAIL, use(mimic, item));
            assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
            assertEquals("That upgrade is already at its highest level.", TestGame.lastMessage(player));
        }
        assertEquals(List.of(2, 2, 2), List.of(mimic.getPocketLevel(), mimic.getPlatingLevel(), mimic.getLureLevel()));
        MimicEntity stranger = TestGame.mimic(ModEntities.BABY_MIMIC, level);
        use(stranger, ModItems.POCKET_STITCH);
        // An untamed stranger ignores upgrades.
        assertEquals(0, stranger.getPocketLevel(), "only the owner upgrades");
    }

    @Test
    void ownerSneakUseTogglesSitAndFollow() {
        MimicEntity mimic = tamed(ModEntities.BABY_MIMIC);
        player.setShiftKeyDown(true);
        // The crowned tooth is a held item that is neither treat nor upgrade, so the sneaking
        // owner's use toggles sitting.
        use(mimic, ModItems.CROWNED_TOOTH);
        assertTrue(mimic.isOrderedToSit());
        assertEquals("Your mimic stays put.", TestGame.lastMessage(player));
        use(mimic, ModItems.CROWNED_TOOTH);
        assertFalse(mimic.isOrderedToSit());
        assertEquals("Your mimic follows you.", TestGame.lastMessage(player));
    }

    @Test
    void dormancyWakingAndGatedGoals() {
        MimicEntity wild = TestGame.mimic(ModEntities.HUNGRY_MIMIC, level);
        MimicEntity tame = tamed(ModEntities.BABY_MIMIC);
        var melee = wild.goalSelector.getAvailableGoals().stream().filter(MeleeAttackGoal.class::isInstance).findFirst().orElseThrow();
        var stroll = wild.goalSelector.getAvailableGoals().stream().filter(RandomStrollGoal.class::isInstance).findFirst().orElseThrow();
        assertFalse(wild.isAwake());
        assertFalse(stroll.canUse(), "a dormant mimic holds still");
        // Gaining a target wakes the wild mimic; melee and stroll can then both start.
        wild.setTarget(player);
        tame.setAwake(true);
        assertTrue(wild.isAwake());
        assertTrue(melee.canUse() && stroll.canUse());
        wild.setTarget(null);
        for (int i = 0; i < 120; i++) {
            wild.aiStep();
            tame.aiStep();
        }
        assertFalse(wild.isAwake(), "falls dormant 120 ticks after losing its target");
        assertTrue(tame.isAwake(), "a tamed mimic stays awake");
        wild.setTarget(player);
        // Forcing dormancy while a target is set shows melee checks the awake flag, not just the
        // target.
        wild.setAwake(false);
        assertFalse(melee.canUse(), "melee waits for it to wake");
    }

    @Test
    void damageReductionFromPlatingAndArmor() {
        MimicEntity armored = TestGame.mimic(ModEntities.ARMORED_MIMIC, level);
        // Levels are pocket, plating, lure, so this is plating 2.
        armored.setUpgradeLevels(0, 2, 0);
        armored.hurtServer(level, new DamageSource(player), 10.0F);
        // A melee hit of 10 costs 5.7 and a projectile hit 7.6, so the armored caste's own cut is
        // the ratio 5.7 / 7.6 = 0.75.
        assertEquals(48.0F - 5.7F, armored.getHealth(), 1.0E-4F);
        assertTrue(armored.isAwake());
        armored.hurtServer(level, new DamageSource(player, DamageTypeTags.IS_PROJECTILE), 10.0F);
        assertEquals(48.0F - 5.7F - 7.6F, armored.getHealth(), 1.0E-4F, "projectiles skip the armored cut");
        MimicEntity wanderer = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
        wanderer.setUpgradeLevels(0, 2, 0);
        wanderer.hurtServer(level, new DamageSource(player, DamageTypeTags.BYPASSES_ARMOR), 10.0F);
        // Bypassing armor on a plated wanderer lets the full 10 through: 28 down to 18.
        assertEquals(18.0F, wanderer.getHealth(), "bypassing armor skips plating");
    }

    @Test
    void hitsPushPoisonAndEat() {
        player.setHealth(20.0F);
        TestGame.mimic(ModEntities.ARMORED_MIMIC, level).doHurtTarget(level, player);
        assertTrue(player.getDeltaMovement().x < 0.0, "pushed away from the armored mimic");
        // The armored bite deals 8, taking 20 down to 12, and pushes toward negative x.
        assertEquals(12.0F, player.getHealth());

        MimicEntity king = TestGame.mimic(ModEntities.KING_MIMIC, level);
        player.setHealth(20.0F);
        king.doHurtTarget(level, player);
        assertTrue(player.hasEffect(MobEffects.SLOWNESS) && player.hasEffect(MobEffects.WEAKNESS));

        MimicEntity hungry = TestGame.mimic(ModEntities.HUNGRY_MIMIC, level);
        player.getInventory().items.set(3, new ItemStack(Items.DIAMOND, 1));
        player.getInventory().items.set(5, new ItemStack(Items.BREAD, 4));
        player.getInventory().items.set(7, new ItemStack(ModItems.MIMIC_TREAT.get(), 4));
        // Hits repeat, at most 200, until the bread stack changes; resetting both healths keeps
        // the player alive and gives the heal a known base of 20.
        for (int i = 0; i < 200 && player.getInventory().items.get(5).getCount() == 4; i++) {
            player.setHealth(20.0F);
            hungry.setHealth(20.0F);
            hungry.doHurtTarget(level, player);
        }
        // The bite takes one bread from slot 5, ahead of the treats in slot 7, and heals the mimic
        // from 20 to 25.
        assertEquals(3, player.getInventory().items.get(5).getCount(), "one bite from the first food stack");
        assertEquals(4, player.getInventory().items.get(7).getCount());
        assertEquals(25.0F, hungry.getHealth(), "heals 5");
    }

    @Test
    void kingShowsItsBarAndSummonsMinionsBelowHalf() throws Exception {
        MimicEntity king = TestGame.mimic(ModEntities.KING_MIMIC, level);
        // bossEvent is private, so reflection reads it; the hungry mimic has one too, but only the
        // king's bar adds the nearby player.
        var field = MimicEntity.class.getDeclaredField("bossEvent");
        field.setAccessible(true);
        ServerBossEvent bar = (ServerBossEvent) field.get(king);
        assertTrue(bar.getPlayers().contains(player));
        assertFalse(((ServerBossEvent) field.get(TestGame.mimic(ModEntities.HUNGRY_MIMIC, level))).getPlayers().contains(player));
        king.setHealth(100.0F);
        // tickCount is set one below a multiple of 180 before each tick; at 100 of 220 health,
        // under half, one minion appears beside the hungry mimic made above.
        king.tickCount = 179;
        king.tick();
        assertEquals(100.0F / 220.0F, bar.getProgress(), 1.0E-6F);
        assertEquals(2, countHungry(king), "one minion joins the hungry mimic already there");
        // 120 is above half of 220 (110), so this mark summons nothing.
        king.setHealth(120.0F);
        king.tickCount = 359;
        king.tick();
        assertEquals(2, countHungry(king), "no summons above half health");
        king.setHealth(100.0F);
        // Three more marks at 539, 719 and 899 add only one minion, for two in all.
        for (int i = 0; i < 3; i++) {
            king.tickCount = 539 + 180 * i;
            king.tick();
        }
        assertEquals(3, countHungry(king), "no fourth minion");
        king.discard();
        // Discarding the king empties its bar's player list.
        assertTrue(bar.getPlayers().isEmpty());
    }

    private int countHungry(MimicEntity king) {
        return level.getEntitiesOfClass(MimicEntity.class, king.getBoundingBox().inflate(14.0), mimic -> mimic.getVariant() == MimicVariant.HUNGRY).size();
    }

    @Test
    void deathDropsInventoryLureLootAndTheTypeTable() {
        MimicEntity mimic = tamed(ModEntities.BABY_MIMIC);
        // Seven diamonds in slot 4 and lure level 1, then a 100-damage hit that bypasses plating.
        mimic.setItem(4, new ItemStack(Items.DIAMOND, 7));
        mimic.setUpgradeLevels(0, 0, 1);
        mimic.hurtServer(level, new DamageSource(player, DamageTypeTags.BYPASSES_ARMOR), 100.0F);
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, mimic.getBoundingBox().inflate(1)).stream().map(ItemEntity::getItem).toList();
        assertTrue(drops.stream().anyMatch(stack -> stack.is(Items.DIAMOND) && stack.getCount() == 7));
        assertTrue(drops.size() >= 3, "baby table, lure table and inventory: " + drops.size());
        // The mimic's own container is emptied as the stacks drop, and the entity leaves the
        // level.
        assertTrue(mimic.isEmpty());
        assertNull(level.getEntity(mimic.getId()));

        MimicEntity king = TestGame.mimic(ModEntities.KING_MIMIC, level);
        // The king's table includes the crowned tooth.
        king.hurtServer(level, new DamageSource(player, DamageTypeTags.BYPASSES_ARMOR), 1000.0F);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, king.getBoundingBox().inflate(1)).stream()
                .anyMatch(item -> item.getItem().is(ModItems.CROWNED_TOOTH.get())));
    }

    @Test
    void stateSurvivesSaveAndLoad() {
        MimicEntity original = tamed(ModEntities.WANDERER_MIMIC);
        original.setBondLevel(5);
        original.setUpgradeLevels(2, 1, 0);
        original.setAwake(true);
        original.setItem(2, new ItemStack(Items.EMERALD, 9));
        MimicEntity wild = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
        // A single treat on a wild wanderer, saved below, checks that treat progress persists.
        use(wild, ModItems.MIMIC_TREAT);
        CompoundTag saved = original.saveWithoutId(new CompoundTag());
        MimicEntity restored = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
        restored.load(saved);
        assertTrue(restored.isAwake() && restored.isOwnedBy(player));
        assertEquals(List.of(5, 2, 1, 0), List.of(restored.getBondLevel(), restored.getPocketLevel(), restored.getPlatingLevel(), restored.getLureLevel()));
        // Slot 0 stays empty; only the saved slot 2 holds its 9 emeralds.
        assertTrue(restored.getItem(0).isEmpty());
        assertEquals(9, restored.getItem(2).getCount());
        MimicEntity wildCopy = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
        wildCopy.load(wild.saveWithoutId(new CompoundTag()));
        // One saved treat plus two more reach the three needed to tame.
        use(wildCopy, ModItems.MIMIC_TREAT);
        use(wildCopy, ModItems.MIMIC_TREAT);
        assertTrue(wildCopy.isTame(), "the saved treat counts toward the bond");

        // A bond of 40 written into the tag is clamped to the cap of 8 on load.
        saved.putInt("Bond", 40);
        restored.load(saved);
        assertEquals(8, restored.getBondLevel(), "a saved bond above maxBond is lowered");
    }
}
