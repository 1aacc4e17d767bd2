/*
 * Checks what the mod sets up at load: the common config file, registered entity types, items,
 * feature and menu, the creative tab, entity attributes and the login subscriber. The config test
 * writes overrides through TestGame.config and confirms that bonding, the bond cap and the
 * inventory drop obey them before the defaults come back. The last test runs the game tests and
 * reads their summary.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.config.MEConfig;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.guide.AstorGuidebookItem;
import dev.milavia.mimicecology.registry.ModCreativeTabs;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModFeatures;
import dev.milavia.mimicecology.registry.ModItems;
import dev.milavia.mimicecology.registry.ModMenus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void theModLoadsItsContentConfigAndSubscribers() {
        // The common config file is written into the game directory at load.
        assertTrue(new File(TestGame.DIRECTORY, "config/mimicecology-common.toml").isFile());
        for (String id : List.of("baby_mimic", "wanderer_mimic", "armored_mimic", "hungry_mimic", "king_mimic")) {
            assertTrue(ForgeRegistries.ENTITY_TYPES.getOptional(Identifier.fromNamespaceAndPath("mimicecology", id)).isPresent(), id);
        }
        // CREATIVE_ORDER holds 14 entries, and each entry's id must be the key its item was
        // registered under.
        List<RegistryObject<?>> items = List.copyOf(ModItems.CREATIVE_ORDER);
        assertEquals(14, items.size());
        assertTrue(BuiltInRegistries.ITEM.getOptional(Identifier.parse("mimicecology:astor_guidebook")).isPresent());
        items.forEach(item -> assertEquals(item.getId(), ForgeRegistries.ITEMS.getKey((net.minecraft.world.item.Item) item.get())));
        assertEquals(Identifier.parse("mimicecology:mimic_den"), ForgeRegistries.FEATURES.getKey(ModFeatures.MIMIC_DEN.get()));
        assertEquals(Identifier.parse("mimicecology:mimic_pack"), ForgeRegistries.MENU_TYPES.getKey(ModMenus.MIMIC_PACK.get()));
        // Attributes registered by the subscriber: a king has its own health.
        ServerLevel level = TestGame.level();
        assertEquals(220.0F, TestGame.mimic(ModEntities.KING_MIMIC, level).getMaxHealth());
        // The login handler is subscribed: the booted player was offered the guide.
        ServerPlayer player = TestGame.server().getPlayerList().getPlayers().get(0);
        // The received flag sits in the PlayerPersisted compound; a missing flag reads as false.
        assertTrue(player.getPersistentData().getCompound("PlayerPersisted").orElseThrow().getBooleanOr(AstorGuidebookItem.RECEIVED_TAG, false));
    }

    @Test
    void creativeTabListsTheCreativeOrderWithTheRoyalHoardIcon() {
        var tab = ModCreativeTabs.MAIN.get();
        // The tab shows exactly the creative order, in the same sequence.
        assertEquals(ModItems.CREATIVE_ORDER.stream().map(RegistryObject::get).toList(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.ROYAL_HOARD.get(), tab.getIconItem().getItem());
        assertEquals("Mimic Ecology", tab.getDisplayName().getString());
    }

    @Test
    void configValuesAreReadFromTheFileAndObeyed() throws Exception {
        try {
            // The override text is TOML lines setting one treat to bond, a bond cap of 2 and no
            // inventory drop for tamed mimics.
            TestGame.config("treatsToBond = 1\nmaxBond = 2\ntamedMimicsDropInventory = false");
            // Values come from the rewritten file, not from the spec defaults.
            assertEquals(1, MEConfig.TREATS_TO_BOND.get());
            assertFalse(MEConfig.TAMED_MIMICS_DROP_INVENTORY.get());
            ServerLevel level = TestGame.level();
            ServerPlayer player = TestGame.player(level);
            MimicEntity mimic = TestGame.mimic(ModEntities.WANDERER_MIMIC, level);
            TestGame.hold(player, ModItems.MIMIC_TREAT, 8);
            mimic.mobInteract(player, InteractionHand.MAIN_HAND);
            assertTrue(mimic.isOwnedBy(player), "one treat bonds");
            // Four more treats would reach bond 5 without the cap, but the level stops at 2.
            for (int i = 0; i < 4; i++) mimic.mobInteract(player, InteractionHand.MAIN_HAND);
            assertEquals(2, mimic.getBondLevel(), "capped at maxBond");
            // A crowned tooth in slot 0, then a 1000-damage hit: with the drop flag off, no tooth
            // appears within 2 blocks.
            mimic.setItem(0, new ItemStack(ModItems.CROWNED_TOOTH.get()));
            mimic.hurtServer(level, new net.minecraft.world.damagesource.DamageSource(player), 1000.0F);
            assertTrue(level.getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class, mimic.getBoundingBox().inflate(2))
                    .stream().noneMatch(item -> item.getItem().is(ModItems.CROWNED_TOOTH.get())));
        } finally {
            // Passing null restores the file, after which the defaults read back as 3 treats and a
            // cap of 8.
            TestGame.config(null);
        }
        assertEquals(3, MEConfig.TREATS_TO_BOND.get());
        assertEquals(8, MEConfig.MAX_BOND.get());
    }

    @Test
    void theGameTestRunPassesAllFive() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Exit code 0 and a single summary line reporting five passes.
        assertEquals(0, Main.runGameTests(TestGame.server(), new PrintStream(out, true, StandardCharsets.UTF_8)));
        assertEquals("5 passed, 0 failed", out.toString(StandardCharsets.UTF_8).trim());
    }
}
