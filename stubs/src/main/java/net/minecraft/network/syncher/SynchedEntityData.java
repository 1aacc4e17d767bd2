// Stand-in for the host's net.minecraft.network.syncher.SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** Stores the values; there is no client to send them to. */
public final class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    /**
     * Ids come from one counter shared by all classes here, where Minecraft numbers them within
     * each entity class hierarchy.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, Class<T> serializer) { return new EntityDataAccessor<>(nextId++, serializer); }

    public <T> T get(EntityDataAccessor<T> key) { return key.serializer().cast(values.get(key.id())); }
    public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    public static final class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); return this; }
        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
