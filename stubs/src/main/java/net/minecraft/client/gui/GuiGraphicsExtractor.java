// Stand-in for the host's net.minecraft.client.gui.GuiGraphicsExtractor.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Records what a screen draws, one line a call; text whose ARGB colour has alpha 0 is not drawn, as in the host. */
public final class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();

    public void blit(Object pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        calls.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { calls.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2); }
    public void centeredText(Font font, String text, int x, int y, int color) { if (color >>> 24 != 0) calls.add("text " + text); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { if (color >>> 24 != 0) calls.add("text " + text.getString()); }
}
