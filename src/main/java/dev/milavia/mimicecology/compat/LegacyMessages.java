package dev.milavia.mimicecology.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class LegacyMessages {
    /**
     * Holds only static helpers, so the private constructor blocks instantiation.
     */
    private LegacyMessages() {
    }

    // Shows the message to the player in chat rather than the action bar.
    public static void send(Player player, Component message) {
        player.displayClientMessage(message, false);
    }
}
