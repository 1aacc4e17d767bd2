/*
 * Gives each server player the shared guidebook once, at login, and only when this mod is the
 * primary provider, so that with several of the mods loaded just one of them hands it out. The
 * received flag lives in a "PlayerPersisted" compound within the player's persistent data.
 */
package dev.milavia.mimicecology.guide;

import dev.milavia.mimicecology.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GuidebookEvents {
    @SubscribeEvent
    public static void onLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !AstorGuidebookItem.isPrimaryProvider("mimicecology")) {
            return;
        }
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted").orElseGet(CompoundTag::new);
        if (persisted.getBooleanOr(AstorGuidebookItem.RECEIVED_TAG, false)) {
            return;
        }

        // A guide already in the main inventory or offhand counts as owned, so no copy is added,
        // but the flag is still set below.
        boolean alreadyOwned = player.getInventory().items.stream().anyMatch(AstorGuidebookItem::isGuide)
                || player.getInventory().offhand.stream().anyMatch(AstorGuidebookItem::isGuide);
        if (!alreadyOwned) {
            ItemStack guide = new ItemStack(ModItems.ASTOR_GUIDEBOOK.get());
            // If the inventory can't take the book, it is dropped instead.
            if (!player.addItem(guide)) {
                player.drop(guide, false);
            }
        }
        persisted.putBoolean(AstorGuidebookItem.RECEIVED_TAG, true);
        // Written back because orElseGet may have created a new compound that root does not yet
        // hold.
        root.put("PlayerPersisted", persisted);
    }

    private GuidebookEvents() {}
}
