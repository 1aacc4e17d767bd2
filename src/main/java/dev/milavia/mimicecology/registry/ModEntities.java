/*
 * Declares five mimic entity types that all construct MimicEntity and differ only in id, mob
 * category, hitbox size and client tracking range. The shared register helper builds each type
 * inside a supplier, so nothing is created until register(bus) attaches ENTITIES to the bus and
 * the registry event runs. Each RegistryObject can be resolved only after that.
 */
package dev.milavia.mimicecology.registry;

import dev.milavia.mimicecology.entity.MimicEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mimicecology");
    /**
     * The smallest type: a CREATURE with a 0.72 by 0.72 box, tracked by clients within 8 chunks.
     */
    public static final RegistryObject<EntityType<MimicEntity>> BABY_MIMIC = register("baby_mimic", MobCategory.CREATURE, .72F, .72F, 8);
    public static final RegistryObject<EntityType<MimicEntity>> WANDERER_MIMIC = register("wanderer_mimic", MobCategory.CREATURE, .95F, 1.05F, 10);
    /**
     * ARMORED and HUNGRY are in the MONSTER category, unlike BABY and WANDERER, which are
     * CREATURE.
     */
    public static final RegistryObject<EntityType<MimicEntity>> ARMORED_MIMIC = register("armored_mimic", MobCategory.MONSTER, 1.05F, 1.15F, 10);
    public static final RegistryObject<EntityType<MimicEntity>> HUNGRY_MIMIC = register("hungry_mimic", MobCategory.MONSTER, .95F, 1F, 10);
    /**
     * The largest hitbox, 1.8 wide and 2 tall, with the widest tracking range of 12 chunks so
     * clients see it from further away.
     */
    public static final RegistryObject<EntityType<MimicEntity>> KING_MIMIC = register("king_mimic", MobCategory.MONSTER, 1.8F, 2F, 12);

    /**
     * Width and height are block units and tracking is in chunks; the same id names both the
     * registry entry and the ResourceKey passed to build.
     */
    private static RegistryObject<EntityType<MimicEntity>> register(String id, MobCategory category, float width, float height, int tracking) {
        return ENTITIES.register(id, () -> EntityType.Builder.of(MimicEntity::new, category).sized(width, height)
                .clientTrackingRange(tracking)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("mimicecology", id))));
    }

    public static void register(BusGroup bus) { ENTITIES.register(bus); }
    private ModEntities() {}
}
