// Stand-in for the host's net.minecraft.world.level.storage.ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Reads an entity's saved values from a CompoundTag. */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }

    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
    /**
     * The real read returns empty when decoding fails; here a present tag always goes to decode.
     */
    public <T> Optional<T> read(String key, Codec<T> codec) { return tag.get(key) instanceof Tag value ? Optional.of(codec.decode(value)) : Optional.empty(); }
}
