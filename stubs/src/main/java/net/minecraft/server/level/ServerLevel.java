// Stand-in for the host's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public final class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private long dayTime;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public RecipeManager recipeAccess() { return server.getRecipeManager(); }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /** Weather is not simulated. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {}

    /** Ticks every entity that is still in the level. */
    public void tick() {
        // Only entities tick here: day time, weather and blocks stay still, unlike the game's
        // level tick.
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
    }
}
