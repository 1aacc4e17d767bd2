// Stand-in for the host's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;

/** An item, a count and the stack's data components. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** Saves id and count; an empty stack is an empty tag. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() {
        // Writes only the id and the count and drops the data components, which the real codec
        // also saves; a decoded stack starts again from its item's default components.
        @Override public Tag encode(ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            if (stack.isEmpty()) return tag;
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
            tag.putInt("count", stack.count);
            return tag;
        }

        @Override public ItemStack decode(Tag tag) {
            String id = ((CompoundTag) tag).getStringOr("id", "");
            if (id.isEmpty()) return EMPTY;
            return new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.parse(id)).orElseThrow(), ((CompoundTag) tag).getIntOr("count", 1));
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) components.putAll(item.components);
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * An empty stack gives null here, where the real ItemStack gives the air item.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        shrink(part.count);
        return part;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public boolean has(DataComponentType<?> type) { return !isEmpty() && components.containsKey(type); }
    public <T> T get(DataComponentType<T> type) { return has(type) ? type.type().cast(components.get(type)) : null; }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return has(type) ? get(type) : fallback; }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    public void remove(DataComponentType<?> type) { components.remove(type); }

    /**
     * Two empty stacks give false here, while the real method treats them as the same.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return !a.isEmpty() && !b.isEmpty() && a.item == b.item && Objects.equals(a.components, b.components);
    }
}
