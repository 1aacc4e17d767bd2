// Stand-in for the host's net.minecraft.world.item.ItemCooldowns.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Remaining ticks per item, counted down as the player ticks. */
public final class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) { remaining.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return remaining.containsKey(stack.getItem()); }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
