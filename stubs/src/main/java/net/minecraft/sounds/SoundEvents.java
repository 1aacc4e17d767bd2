// Stand-in for the host's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** Sounds are their ids. */
public final class SoundEvents {
    public static final String SMITHING_TABLE_USE = "block.smithing_table.use";
    public static final String CHEST_OPEN = "block.chest.open";
    public static final Holder<String> GENERIC_EAT = new Holder<>("entity.generic.eat");

    private SoundEvents() {}
}
