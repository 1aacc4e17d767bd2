/*
 * Tests the compat helpers. Property factories give items description ids from their registry id,
 * and IdAwareProperties scopes an id to a factory call. StackData reads stack tags as copies and
 * writes only through set. The bbmodel loader puts every top-level group under the rig, and
 * LegacyMessages delivers chat to a player.
 */
package dev.milavia.mimicecology.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.TestGame;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CompatTest {
    @Test
    void propertiesCarryTheirRegistryId() {
        // The id comes from namespace and path, with item. for items and block. for block items.
        assertEquals("item.mimicecology.probe", new Item(RegistryCompat.itemProperties("mimicecology", "probe")).getDescriptionId());
        assertEquals("block.mimicecology.probe", new Item(RegistryCompat.blockItemProperties("mimicecology", "probe")).getDescriptionId());
        // item throws IllegalStateException outside withItem; inside it the factory sees the given
        // id, and the id is gone once the factory returns.
        assertThrows(IllegalStateException.class, IdAwareProperties::item);
        Item item = IdAwareProperties.withItem(Identifier.parse("mimicecology:aware"), () -> new Item(IdAwareProperties.item()));
        assertEquals("item.mimicecology.aware", item.getDescriptionId());
        assertThrows(IllegalStateException.class, IdAwareProperties::item, "the id does not outlive its factory");
        // block throws too when no block id is scoped.
        assertThrows(IllegalStateException.class, IdAwareProperties::block);
    }

    @Test
    void stackDataWritesOnlyThroughSet() {
        ItemStack stack = new ItemStack(Items.DIAMOND);
        assertFalse(StackData.hasTag(stack));
        // getOrCreate hands back a tag without storing it, so the bond only sticks after set.
        CompoundTag child = StackData.getOrCreate(stack, "mimic");
        child.putInt("bond", 4);
        assertFalse(StackData.contains(stack, "mimic"), "getOrCreate writes nothing");
        StackData.set(stack, "mimic", child);
        // root is a copy, so writing stray to it changes nothing on the stack.
        StackData.root(stack).putInt("stray", 1);
        assertTrue(StackData.hasTag(stack));
        assertEquals(4, StackData.getOrCreate(stack, "mimic").getIntOr("bond", 0));
        assertFalse(StackData.contains(stack, "stray"), "root is a copy");
        // Setting an empty root makes hasTag false, so an empty compound counts as no tag.
        StackData.setRoot(stack, new CompoundTag());
        assertFalse(StackData.hasTag(stack));
    }

    @Test
    void modelLoaderKeepsEveryTopLevelGroupUnderTheRig() {
        // Loads a test model with two top-level groups on a 64 by 64 texture; the first group
        // becomes the rig, at y 16.
        ModelPart rig = BbModelLayerLoader.load(CompatTest.class, "/two-root-groups.bbmodel", 64, 64).bakeRoot().getChild("rig");
        assertEquals(16.0F, rig.y, "the first group is the rig");
        ModelPart lantern = rig.getChild("lantern");
        // The second group becomes a child of the rig, placed relative to the rig's origin at (4,
        // -6, 2).
        assertEquals(List.of(4.0F, -6.0F, 2.0F), List.of(lantern.x, lantern.y, lantern.z), "offset from the rig's origin");
        // getChild throws when the part is absent, so this line checks that the cube exists.
        lantern.getChild("cube_0_glass");
    }

    @Test
    void legacyMessagesReachThePlayersChat() {
        ServerPlayer player = TestGame.player(TestGame.level());
        // The message is read back from the player's message list by TestGame.lastMessage.
        LegacyMessages.send(player, Component.literal("hello"));
        assertEquals("hello", TestGame.lastMessage(player));
    }
}
