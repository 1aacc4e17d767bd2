// Stand-in for the host's net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

/** No pathfinding here: there is never a path to stop. */
public final class PathNavigation {
    public void stop() {}
}
