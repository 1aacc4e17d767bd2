/*
 * Exercises the reward pouches, their tooltip and the treat's food values against a test player.
 * Pouch use is called directly on the item, and results are read back from the inventory, the item
 * cooldowns, item entities on the ground and the last chat message.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.milavia.mimicecology.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ItemsTest {
    private final ServerLevel level = TestGame.level();
    private final ServerPlayer player = TestGame.player(level);

    @Test
    void eachPouchOpensItsTableIntoTheInventory() {
        for (RegistryObject<Item> pouch : List.of(ModItems.NIBBLED_POUCH, ModItems.STURDY_HOARD, ModItems.ROYAL_HOARD)) {
            player.getInventory().clearContent();
            // Two pouches are held so one stays after use and its cooldown can be checked.
            ItemStack stack = TestGame.hold(player, pouch, 2);
            assertEquals(InteractionResult.CONSUME, pouch.get().use(level, player, InteractionHand.MAIN_HAND));
            assertEquals(1, stack.getCount());
            assertTrue(player.getCooldowns().isOnCooldown(stack));
            // Non-empty stacks minus the pouch left in hand count the rewards, so at least one
            // reward must have landed.
            long stacks = player.getInventory().items.stream().filter(item -> !item.isEmpty()).count() - 1;
            assertTrue(stacks >= 1, pouch.getId() + " rolled nothing");
            assertTrue(TestGame.lastMessage(player).matches("The pouch spills out \\d+ rewards\\."));
        }
        // Twelve player ticks are enough for the cooldown to end.
        for (int tick = 0; tick < 12; tick++) player.tick();
        assertFalse(player.getCooldowns().isOnCooldown(new ItemStack(ModItems.ROYAL_HOARD.get())));
    }

    @Test
    void pouchRewardsDropWhenTheInventoryIsFullAndCreativeKeepsThePouch() {
        // All 36 main slots are full of diamonds, so no reward fits and each one must drop.
        for (int slot = 0; slot < 36; slot++) player.getInventory().items.set(slot, new ItemStack(Items.DIAMOND, 64));
        player.getAbilities().instabuild = true;
        ItemStack pouch = TestGame.hold(player, ModItems.ROYAL_HOARD, 1);
        ModItems.ROYAL_HOARD.get().use(level, player, InteractionHand.MAIN_HAND);
        // Creative mode keeps the only pouch.
        assertEquals(1, pouch.getCount());
        // Stripping non-digits turns "The pouch spills out 4 rewards." into 4, which must equal
        // the item entities within a block of the player.
        int rolled = Integer.parseInt(TestGame.lastMessage(player).replaceAll("\\D", ""));
        assertEquals(rolled, level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(1)).size());
    }

    @Test
    void pouchTooltipHasItsTwoLines() {
        List<Component> lines = new ArrayList<>();
        ModItems.NIBBLED_POUCH.get().appendHoverText(new ItemStack(ModItems.NIBBLED_POUCH.get()), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        assertEquals(List.of("Use it to open it.", "What does not fit in your inventory drops at your feet."), lines.stream().map(Component::getString).toList());
    }

    @Test
    void mimicTreatIsFood() {
        FoodProperties food = new ItemStack(ModItems.MIMIC_TREAT.get()).get(DataComponents.FOOD);
        assertEquals(3, food.nutrition());
        assertEquals(2.4F, food.saturation(), 1.0E-6F);
    }
}
