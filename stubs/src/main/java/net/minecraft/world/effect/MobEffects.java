// Stand-in for the host's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** Effects are their ids. */
public final class MobEffects {
    public static final Holder<String> SLOWNESS = new Holder<>("slowness");
    public static final Holder<String> WEAKNESS = new Holder<>("weakness");

    private MobEffects() {}
}
