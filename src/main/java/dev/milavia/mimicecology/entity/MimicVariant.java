/*
 * Lists the five mimic variants. Each carries a lowercase id, a chat colour, two RGB colour ints
 * and two flags: whether it can be tamed and whether it is hostile from the start. In the
 * constants given, the two flags never match: BABY and WANDERER are tameable and not immediately
 * hostile, and the other three are the reverse.
 */
package dev.milavia.mimicecology.entity;

import net.minecraft.ChatFormatting;

public enum MimicVariant {
    BABY("baby", ChatFormatting.AQUA, 0x8A5A36, 0xefd48a, true, false),
    WANDERER("wanderer", ChatFormatting.GOLD, 0x7b4b28, 0xd6a34a, true, false),
    ARMORED("armored", ChatFormatting.GRAY, 0x3e4550, 0xaeb7c4, false, true),
    HUNGRY("hungry", ChatFormatting.RED, 0x4d241f, 0xdb4a37, false, true),
    KING("king", ChatFormatting.LIGHT_PURPLE, 0x321D42, 0xf6c84c, false, true);

    private final String id;
    private final ChatFormatting color;
    private final int primaryColor;
    private final int secondaryColor;
    private final boolean tameable;
    private final boolean immediatelyHostile;

    MimicVariant(String id, ChatFormatting color, int primaryColor, int secondaryColor, boolean tameable, boolean immediatelyHostile) {
        this.id = id;
        this.color = color;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tameable = tameable;
        this.immediatelyHostile = immediatelyHostile;
    }

    /**
     * Each id equals its constant name in lower case. CommandEvents relies on this: it suggests
     * ids to players, then uppercases their input for valueOf.
     */
    public String id() {
        return id;
    }

    public ChatFormatting color() {
        return color;
    }

    public int primaryColor() {
        return primaryColor;
    }

    public int secondaryColor() {
        return secondaryColor;
    }

    public boolean tameable() {
        return tameable;
    }

    public boolean immediatelyHostile() {
        return immediatelyHostile;
    }
}
