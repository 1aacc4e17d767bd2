// Stand-in for the host's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Entities in a list and blocks in a map: stone from the floor up to y 63, air above, unless set.
 * Sounds and entity events are recorded in events.
 */
public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    public final List<String> events = new ArrayList<>();

    public abstract MinecraftServer getServer();
    public boolean isClientSide() { return false; }
    public RandomSource getRandom() { return random; }
    public Difficulty getDifficulty() { return getServer().getDifficulty(); }
    /**
     * Fixed at -64 whatever the dimension, where the real level takes it from the dimension type.
     */
    public int getMinY() { return -64; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        if (state != null) return state;
        return (pos.getY() >= getMinY() && pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Flags are ignored and the result is always true, even when the state is unchanged; only
     * chests get a block entity, and any other block clears it.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos.asLong(), state);
        if (state.is(Blocks.CHEST)) blockEntities.put(pos.asLong(), new RandomizableContainerBlockEntity());
        else blockEntities.remove(pos.asLong());
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** Sky light only: 15 under open sky, 0 under any solid block. */
    public int getRawBrightness(BlockPos pos, int darkening) {
        // Scans from the block above up to y 319 with no block light counted, so a solid block at
        // y 100 over a pos at y 70 gives 0.
        for (BlockPos above = pos.above(); above.getY() < 320; above = above.above()) {
            if (getBlockState(above).isSolid()) return 0;
        }
        return Math.max(0, 15 - darkening);
    }

    public void playSound(Entity except, BlockPos pos, String sound, SoundSource source, float volume, float pitch) { events.add("sound " + sound); }
    public void broadcastEntityEvent(Entity entity, byte event) { events.add("entity " + entity.getId() + " " + event); }

    /** A new entity is seen by the players here, and a new player sees the entities here. */
    public boolean addFreshEntity(Entity entity) {
        for (Entity other : List.copyOf(entities)) {
            if (other instanceof ServerPlayer player) entity.startSeenByPlayer(player);
            if (entity instanceof ServerPlayer player) other.startSeenByPlayer(player);
        }
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        for (Entity other : List.copyOf(entities)) if (other instanceof ServerPlayer player) entity.stopSeenByPlayer(player);
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.getId() == id) return entity;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) if (entity != except && entity.getBoundingBox().intersects(box) && filter.test(entity)) found.add(entity);
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, entity -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities(null, box, type::isInstance)) if (filter.test(type.cast(entity))) found.add(type.cast(entity));
        return found;
    }
}
