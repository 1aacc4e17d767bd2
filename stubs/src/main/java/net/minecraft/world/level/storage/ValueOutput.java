// Stand-in for the host's net.minecraft.world.level.storage.ValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

/** Writes an entity's saved values into a CompoundTag. */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }

    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    public void putInt(String key, int value) { tag.putInt(key, value); }
    public void putString(String key, String value) { tag.putString(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }
}
