// Stand-in for the host's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or the server console when player is null. */
public final class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    /**
     * The server argument is not kept.
     */
    public CommandSourceStack(ServerPlayer player, int permissionLevel, MinecraftServer server) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendFailure(Component message) {
        // No red styling is added here, unlike the game's sendFailure.
        if (player != null) player.sendSystemMessage(message); else System.out.println(message.getString());
    }
}
