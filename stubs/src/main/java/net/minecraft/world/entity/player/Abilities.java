// Stand-in for the host's net.minecraft.world.entity.player.Abilities.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
