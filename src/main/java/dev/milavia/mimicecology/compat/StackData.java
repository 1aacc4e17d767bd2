/*
 * Reads and writes an item stack's custom data component as a CompoundTag. Every read goes through
 * root, which returns a copy of the stored tag, so edits reach the stack only when set or setRoot
 * stores a tag back. The usual order is getOrCreate, edit the child, then set it under the same
 * key.
 */
package dev.milavia.mimicecology.compat;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class StackData {
    public static boolean hasTag(ItemStack stack) {
        return !stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).isEmpty();
    }

    public static CompoundTag root(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static boolean contains(ItemStack stack, String key) {
        return root(stack).contains(key);
    }

    public static CompoundTag getOrCreate(ItemStack stack, String key) {
        // A missing entry yields a new empty tag, which stays detached from the stack until passed
        // to set.
        return root(stack).getCompound(key).orElseGet(CompoundTag::new);
    }

    public static void set(ItemStack stack, String key, CompoundTag child) {
        // Starts from a fresh copy so other keys already on the stack survive the write.
        CompoundTag root = root(stack);
        root.put(key, child);
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    public static void setRoot(ItemStack stack, CompoundTag root) {
        CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
    }

    private StackData() {
    }
}
