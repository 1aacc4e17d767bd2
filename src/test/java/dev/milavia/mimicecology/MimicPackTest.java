/*
 * Tames a baby mimic to the first player on the booted server, sets its bond to 3 and has the
 * owner right-click it with a crowned tooth in the main hand. It then checks the pack menu on the
 * server and client sides, the slot layout, which slots take items at that bond, shift-clicks in
 * both directions and the drawn screen. The finally block discards the mimic and closes the
 * screen, because the server and client are shared by every test in the JVM.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.client.screen.MimicPackScreen;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.menu.MimicPackMenu;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModItems;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MimicPackTest {
    @Test
    void ownerOpensThePackOnBothSidesWithLockedRowsCovered() {
        // get(0) needs the booted server to already list a player; on an empty list it throws
        // before the test starts.
        ServerPlayer owner = TestGame.server().getPlayerList().getPlayers().get(0);
        MimicEntity mimic = TestGame.mimic(ModEntities.BABY_MIMIC, TestGame.server().overworld());
        try {
            mimic.tame(owner);
            mimic.setBondLevel(3);
            TestGame.hold(owner, ModItems.CROWNED_TOOTH, 1);
            mimic.mobInteract(owner, InteractionHand.MAIN_HAND);
            MimicPackMenu server = assertInstanceOf(MimicPackMenu.class, owner.containerMenu);
            MimicPackMenu client = assertInstanceOf(MimicPackMenu.class, TestGame.GAME.player.containerMenu);
            assertSame(mimic, client.mimic());
            // The 27 pack slots (three rows of nine, indices 0 to 26) come first, so player slots
            // start at index 27, which is what the 27 + 1 below relies on; 63 - 27 leaves 36
            // player slots.
            assertEquals(63, server.slots.size());
            // Slot 0 sits at y 18, and slot 26 at x 8 + 18 * 8 = 152, the ninth column of an
            // 18-pixel grid starting at x 8, so 26 ends the third row.
            assertEquals(18, server.slots.get(0).y);
            assertEquals(8 + 18 * 8, server.slots.get(26).x);

            // Bond 3 unlocks two rows: slot 17 takes items, slot 18 does not.
            assertTrue(server.slots.get(17).mayPlace(new ItemStack(Items.DIAMOND)));
            assertFalse(server.slots.get(18).mayPlace(new ItemStack(Items.DIAMOND)));
            // Fills slots 0 to 17, every unlocked slot, with full bread stacks, while locked slots
            // 18 to 26 stay empty.
            for (int slot = 0; slot < 18; slot++) mimic.setItem(slot, new ItemStack(Items.BREAD, 64));
            owner.getInventory().items.set(10, new ItemStack(Items.EMERALD, 5));
            // Menu slot 28 is expected to show the emeralds set at inventory index 10; an empty
            // result means nothing moved, because locked slots are not targets even when they are
            // empty.
            assertTrue(server.quickMoveStack(owner, 27 + 1).isEmpty(), "no unlocked slot is free");
            // Freeing slot 3 gives the emeralds exactly one target, so all five land there.
            mimic.setItem(3, ItemStack.EMPTY);
            assertEquals(5, server.quickMoveStack(owner, 27 + 1).getCount());
            assertTrue(mimic.getItem(3).is(Items.EMERALD));
            // Shift-clicking pack slot 3 sends the stack back; the check only asks that some
            // inventory slot holds exactly five emeralds.
            server.quickMoveStack(owner, 3);
            assertTrue(owner.getInventory().items.stream().anyMatch(stack -> stack.is(Items.EMERALD) && stack.getCount() == 5));
            assertTrue(server.stillValid(owner));

            // Opening the menu on the server is expected to have opened the pack screen on the
            // client too.
            MimicPackScreen screen = assertInstanceOf(MimicPackScreen.class, TestGame.GAME.screen);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            screen.extractRenderState(graphics, 0, 0, 0.0F);
            // Nine fill calls, one for each of the nine slots in the locked third row.
            assertEquals(9, graphics.calls.stream().filter(call -> call.startsWith("fill")).count(), "the third row is covered");
            // The label gives the bond and the unlocked row count: bond 3 gives 2 rows.
            assertTrue(graphics.calls.contains("text Bond 3 - 2 rows"));
            assertTrue(graphics.calls.contains("text Baby Mimic"));
        } finally {
            mimic.discard();
            TestGame.GAME.setScreen(null);
        }
    }
}
