// Stand-in for the host's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** The text as a player reads it, translated, with the appended parts. */
    String getString();
    Style getStyle();
    List<Component> getSiblings();
}
