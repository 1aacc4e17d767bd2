/*
 * Per-frame snapshot of a mimic's variant and awake flag, read by the model and renderer.
 */
package dev.milavia.mimicecology.client.renderer;

import dev.milavia.mimicecology.entity.MimicVariant;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public final class MimicRenderState extends LivingEntityRenderState {
    public MimicVariant variant = MimicVariant.WANDERER;
    public boolean awake;
}
