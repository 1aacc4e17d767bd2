// Stand-in for the host's net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public final class NoneFeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
    public static final Codec<NoneFeatureConfiguration> CODEC = new Codec<>() {
        @Override public Tag encode(NoneFeatureConfiguration value) { return new CompoundTag(); }
        @Override public NoneFeatureConfiguration decode(Tag tag) { return INSTANCE; }
    };

    private NoneFeatureConfiguration() {}
}
