// Stand-in for the host's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

/** The chat it receives is kept in messages, in order. */
public final class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public ServerLevel serverLevel() { return level(); }
    @Override public void sendSystemMessage(Component message) { messages.add(message); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel, server); }

    /**
     * Only sets instabuild and always returns true, where Minecraft updates every ability and
     * returns false when the mode is unchanged.
     */
    public boolean setGameMode(GameType mode) {
        getAbilities().instabuild = mode == GameType.CREATIVE;
        return true;
    }

    /** Builds the server menu, then the client's menu from the extra data and its screen. */
    public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // The counter never wraps here, where Minecraft cycles it from 1 to 100.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);
        Player client = Minecraft.getInstance().player;
        if (client == null) return;
        AbstractContainerMenu menu = containerMenu.getType().create(containerCounter, client.getInventory(), data);
        client.containerMenu = menu;
        Minecraft.getInstance().setScreen(MenuScreens.create(menu, client.getInventory(), provider.getDisplayName()));
    }
}
