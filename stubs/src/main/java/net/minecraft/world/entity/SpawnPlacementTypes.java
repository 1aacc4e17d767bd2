// Stand-in for the host's net.minecraft.world.entity.SpawnPlacementTypes.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    public static final String ON_GROUND = "on_ground";

    private SpawnPlacementTypes() {}
}
