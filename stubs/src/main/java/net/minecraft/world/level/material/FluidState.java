// Stand-in for the host's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
