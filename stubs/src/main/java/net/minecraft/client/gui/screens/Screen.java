// Stand-in for the host's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    /**
     * Set at construction here; the game sets it in init.
     */
    protected final Font font = Minecraft.getInstance().font;
    public int width;
    public int height;

    protected Screen(Component title) { this.title = title; }

    public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);
}
