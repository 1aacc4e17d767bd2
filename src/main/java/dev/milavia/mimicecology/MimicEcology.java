/*
 * Mod entry point. The loader builds it with its loading context, and the constructor registers
 * the mod's entities, world features, items, menus and creative tabs on the mod bus group, then
 * attaches the common config spec.
 */
package dev.milavia.mimicecology;

import com.mojang.logging.LogUtils;

import dev.milavia.mimicecology.config.MEConfig;
import dev.milavia.mimicecology.registry.ModCreativeTabs;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModFeatures;
import dev.milavia.mimicecology.registry.ModItems;
import dev.milavia.mimicecology.registry.ModMenus;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(MimicEcology.MOD_ID)
public final class MimicEcology {
    public static final String MOD_ID = "mimicecology";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MimicEcology(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();
        ModEntities.register(modBus);
        ModFeatures.register(modBus);
        ModItems.register(modBus);
        ModMenus.register(modBus);
        ModCreativeTabs.register(modBus);
        context.registerConfig(ModConfig.Type.COMMON, MEConfig.SPEC);
    }
}
