// Stand-in for the host's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) { style = style.applyFormat(format); return this; }
    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : format(Language.getInstance().getOrDefault(key)));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** Fills %s in order and %N$s by position. */
    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int end = pattern.indexOf('s', i);
            // %% is not turned into a single %, unlike the game's translation formatter.
            if (c != '%' || end < 0) { out.append(c); continue; }
            String spec = pattern.substring(i + 1, end);
            int index = spec.isEmpty() ? next++ : spec.endsWith("$") ? Integer.parseInt(spec.substring(0, spec.length() - 1)) - 1 : -1;
            if (index < 0 || index >= args.length) { out.append(c); continue; }
            out.append(args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]));
            i = end;
        }
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
