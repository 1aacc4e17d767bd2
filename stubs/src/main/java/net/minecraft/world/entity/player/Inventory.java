// Stand-in for the host's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar) and the offhand. */
public final class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    /** Tops up matching stacks, then fills empty slots; true once the whole stack is in. */
    public boolean add(ItemStack stack) {
        // Merging goes from slot 0 through main slots only; vanilla tries the selected slot and
        // the offhand first.
        for (ItemStack slot : items) {
            if (stack.isEmpty()) return true;
            if (ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    @Override public int getContainerSize() { return items.size() + offhand.size(); }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty) && offhand.get(0).isEmpty(); }
    /**
     * Index 36 is the offhand here; vanilla maps 36 to 39 to armor and puts the offhand at 40.
     */
    @Override public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size()); }
    @Override public ItemStack removeItem(int slot, int amount) { return slot < items.size() ? ContainerHelper.removeItem(items, slot, amount) : ContainerHelper.removeItem(offhand, slot - items.size(), amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return slot < items.size() ? ContainerHelper.takeItem(items, slot) : ContainerHelper.takeItem(offhand, slot - items.size()); }
    @Override public void setItem(int slot, ItemStack stack) { if (slot < items.size()) items.set(slot, stack); else offhand.set(slot - items.size(), stack); }
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }

    @Override
    public void clearContent() {
        items.clear();
        offhand.clear();
    }
}
