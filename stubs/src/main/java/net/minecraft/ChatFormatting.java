// Stand-in for the host's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only some of the game's values.
     */
    AQUA, GOLD, GRAY, RED, LIGHT_PURPLE, GREEN, YELLOW, DARK_GRAY, DARK_AQUA, BOLD(true);

    private final boolean format;

    ChatFormatting() { this(false); }
    ChatFormatting(boolean format) { this.format = format; }

    public boolean isFormat() { return format; }
}
