// Stand-in for the host's net.minecraft.client.Minecraft.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.Level;

/** The client of a singleplayer game; its level is the integrated server's level. */
public final class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    private final IntegratedServer server;
    /**
     * The size is fixed here; the game's render target follows the window size.
     */
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private volatile boolean running = true;

    public Minecraft(File gameDirectory, IntegratedServer server) {
        this.gameDirectory = gameDirectory;
        this.server = server;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public IntegratedServer getSingleplayerServer() { return server; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public boolean isRunning() { return running; }
    public void stop() { running = false; }

    /** Screens are laid out at a GUI scale of 2. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Neither removed() on the old screen nor init() on the new one runs here, unlike the
        // game.
        if (screen != null) {
            screen.width = mainRenderTarget.width / 2;
            screen.height = mainRenderTarget.height / 2;
        }
    }
}
