// Stand-in for the host's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the player: same UUID, its own inventory and menu. */
public final class LocalPlayer extends Player {
    private final UUID id;

    public LocalPlayer(Level level, UUID id) {
        super(level);
        this.id = id;
    }

    @Override public UUID getUUID() { return id; }
}
