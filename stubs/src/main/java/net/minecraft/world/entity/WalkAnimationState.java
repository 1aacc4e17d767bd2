// Stand-in for the host's net.minecraft.world.entity.WalkAnimationState.
package net.minecraft.world.entity;

/** Walk position and speed; they stay at rest, since nothing moves entities here. */
public final class WalkAnimationState {
    private float position;
    private float speed;

    public float position(float partialTick) { return position; }
    public float speed(float partialTick) { return speed; }
}
