/*
 * Client-only wiring for mod-bus lifecycle events: it registers the baked model layers, binds each
 * mimic entity type to a renderer, and attaches the pack screen to its menu type. MimicRenderer
 * bakes its model from MimicModel.LAYER when it is constructed, so that layer must be registered
 * here.
 */
package dev.milavia.mimicecology.client;

import dev.milavia.mimicecology.MimicEcology;
import dev.milavia.mimicecology.client.model.MimicModel;
import dev.milavia.mimicecology.client.model.ProductionMimicKingModel;
import dev.milavia.mimicecology.client.renderer.MimicKingRenderer;
import dev.milavia.mimicecology.client.renderer.MimicRenderer;
import dev.milavia.mimicecology.client.screen.MimicPackScreen;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps a dedicated server from loading this class, which refers to client-only
 * renderer and screen classes.
 */
@Mod.EventBusSubscriber(modid = MimicEcology.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The method reference is stored as a supplier and called later, when layers are baked.
        event.registerLayerDefinition(MimicModel.LAYER, MimicModel::createBodyLayer);
        event.registerLayerDefinition(ProductionMimicKingModel.LAYER, ProductionMimicKingModel::createLayer);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Four entity types share one renderer, with the variant choosing texture and scale; the
        // king has its own. Each type still needs its own registration here.
        event.registerEntityRenderer(ModEntities.BABY_MIMIC.get(), MimicRenderer::new);
        event.registerEntityRenderer(ModEntities.WANDERER_MIMIC.get(), MimicRenderer::new);
        event.registerEntityRenderer(ModEntities.ARMORED_MIMIC.get(), MimicRenderer::new);
        event.registerEntityRenderer(ModEntities.HUNGRY_MIMIC.get(), MimicRenderer::new);
        event.registerEntityRenderer(ModEntities.KING_MIMIC.get(), MimicKingRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen registration to the main thread after parallel setup,
        // because MenuScreens registration is not meant to run on the parallel loading threads.
        event.enqueueWork(() -> MenuScreens.register(ModMenus.MIMIC_PACK.get(), MimicPackScreen::new));
    }
}
