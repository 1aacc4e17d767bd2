/*
 * Registers the mimic entity types' attributes and spawn placement rules on the mod event bus.
 * Each of the five variants gets the attribute map from MimicEntity.attributesFor, built
 * separately for its own type. Spawn placements are registered for BABY, WANDERER, ARMORED and
 * HUNGRY, and all four share one ground rule with MimicEntity.checkMimicSpawnRules as the
 * predicate.
 */
package dev.milavia.mimicecology.event;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the mod event bus.
 */
@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntityEvents {
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // build() fixes each variant's attribute values once here, at registration, for every
        // instance of that type.
        event.put(ModEntities.BABY_MIMIC.get(), MimicEntity.attributesFor(MimicVariant.BABY).build());
        event.put(ModEntities.WANDERER_MIMIC.get(), MimicEntity.attributesFor(MimicVariant.WANDERER).build());
        event.put(ModEntities.ARMORED_MIMIC.get(), MimicEntity.attributesFor(MimicVariant.ARMORED).build());
        event.put(ModEntities.HUNGRY_MIMIC.get(), MimicEntity.attributesFor(MimicVariant.HUNGRY).build());
        event.put(ModEntities.KING_MIMIC.get(), MimicEntity.attributesFor(MimicVariant.KING).build());
    }

    @SubscribeEvent
    public static void onSpawnPlacements(SpawnPlacementRegisterEvent event) {
        register(event, ModEntities.BABY_MIMIC.get());
        register(event, ModEntities.WANDERER_MIMIC.get());
        register(event, ModEntities.ARMORED_MIMIC.get());
        register(event, ModEntities.HUNGRY_MIMIC.get());
    }

    private static void register(SpawnPlacementRegisterEvent event, EntityType<MimicEntity> type) {
        // ON_GROUND with MOTION_BLOCKING_NO_LEAVES puts natural spawns on the highest
        // motion-blocking surface, ignoring leaves. REPLACE overrides any placement already
        // registered for the type rather than combining with it.
        event.register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MimicEntity::checkMimicSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    private ModEntityEvents() {
    }
}
