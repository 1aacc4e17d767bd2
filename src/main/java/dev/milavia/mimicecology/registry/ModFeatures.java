/*
 * Declares one deferred world-gen feature, mimic_den, backed by MimicDenFeature. It exists only
 * after register attaches FEATURES to the bus.
 */
package dev.milavia.mimicecology.registry;

import dev.milavia.mimicecology.world.MimicDenFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "mimicecology");
    /**
     * Uses NoneFeatureConfiguration's codec, so configured features that reference this need no
     * configuration values.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> MIMIC_DEN = FEATURES.register("mimic_den",
            () -> new MimicDenFeature(NoneFeatureConfiguration.CODEC));

    public static void register(BusGroup bus) { FEATURES.register(bus); }
    private ModFeatures() {}
}
