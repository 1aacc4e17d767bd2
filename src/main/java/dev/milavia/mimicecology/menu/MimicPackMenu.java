package dev.milavia.mimicecology.menu;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The mimic's 27 slots in three rows of nine, then the player's inventory and hotbar under the
 * 72-px upper part that MimicPackScreen draws.
 */
public final class MimicPackMenu extends AbstractContainerMenu {
    private final MimicEntity mimic;

    /**
     * Client side: the entity id written by MimicEntity.mobInteract finds the mimic in the
     * player's level.
     */
    public MimicPackMenu(int id, Inventory inventory, FriendlyByteBuf data) {
        this(id, inventory, (MimicEntity) inventory.player.level().getEntity(data.readVarInt()));
    }

    public MimicPackMenu(int id, Inventory inventory, MimicEntity mimic) {
        super(ModMenus.MIMIC_PACK.get(), id);
        this.mimic = mimic;
        // Slot.mayPlace asks the mimic's canPlaceItem, so locked rows refuse items.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) addSlot(new Slot(mimic, column + row * 9, 8 + column * 18, 18 + row * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 86 + row * 18));
        }
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, 8 + column * 18, 144));
    }

    public MimicEntity mimic() { return mimic; }

    /**
     * Shift-click moves a mimic stack into the player's part, and a player stack into the mimic.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < 27 ? moveItemStackTo(stack, 27, slots.size(), true) : moveItemStackTo(stack, 0, 27, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        return original;
    }

    @Override public boolean stillValid(Player player) { return mimic.stillValid(player); }
}
