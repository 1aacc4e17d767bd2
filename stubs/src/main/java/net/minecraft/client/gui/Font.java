// Stand-in for the host's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Six pixels a character. */
public final class Font {
    public int width(Component text) { return text.getString().length() * 6; }
}
