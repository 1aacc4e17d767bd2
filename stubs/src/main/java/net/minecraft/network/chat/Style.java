// Stand-in for the host's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, null);

    public Style withColor(ChatFormatting color) { return new Style(color, bold, clickEvent); }
    public Style withClickEvent(ClickEvent event) { return new Style(color, bold, event); }
    /**
     * Every format code sets bold here, where Minecraft sets each format separately.
     */
    public Style applyFormat(ChatFormatting format) { return format.isFormat() ? new Style(color, true, clickEvent) : withColor(format); }
}
