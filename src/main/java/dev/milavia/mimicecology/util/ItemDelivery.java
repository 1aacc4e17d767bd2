package dev.milavia.mimicecology.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ItemDelivery {
    /**
     * The stack goes into the inventory; if it does not fit, it is dropped at the player.
     */
    public static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (!player.addItem(stack)) player.drop(stack, false);
    }

    private ItemDelivery() {}
}
