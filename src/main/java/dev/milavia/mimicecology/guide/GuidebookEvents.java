package dev.milavia.mimicecology.guide;

import dev.milavia.mimicecology.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GuidebookEvents {
    @SubscribeEvent
    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players, and only when this mod is the primary provider, so installing
        // several provider mods still gives one book.
        if (!(event.getEntity() instanceof ServerPlayer player) || !AstorGuidebookItem.isPrimaryProvider("mimicecology")) {
            return;
        }
        CompoundTag root = player.getPersistentData();
        // Kept under the "PlayerPersisted" sub-tag, which Forge carries over when the player
        // respawns.
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        if (persisted.m_128471_(AstorGuidebookItem.RECEIVED_TAG)) {
            return;
        }

        boolean alreadyOwned = player.m_150109_().f_35974_.stream().anyMatch(AstorGuidebookItem::isGuide)
                || player.m_150109_().f_35976_.stream().anyMatch(AstorGuidebookItem::isGuide);
        // Both inventory lists are checked, so a guide from any provider mod stops a second one.
        if (!alreadyOwned) {
            ItemStack guide = new ItemStack(ModItems.ASTOR_GUIDEBOOK.get());
            // If the inventory has no room, the book is dropped instead.
            if (!player.m_36356_(guide)) {
                player.m_36176_(guide, false);
            }
        }
        // Set even when a guide was already owned, so the book is offered at most once.
        persisted.m_128379_(AstorGuidebookItem.RECEIVED_TAG, true);
        // The sub-tag may be a new, unattached compound, so it is stored back explicitly.
        root.m_128365_("PlayerPersisted", persisted);
    }

    private GuidebookEvents() {}
}
