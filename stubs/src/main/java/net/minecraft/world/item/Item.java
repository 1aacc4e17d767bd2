// Stand-in for the host's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item {
    final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        if (properties.id == null) throw new NullPointerException("Item id not set");
        maxStackSize = properties.maxStackSize;
        // Slashes in the path stay as they are here; vanilla turns them into dots.
        descriptionId = (properties.blockPrefix ? "block." : "item.") + properties.id.location().getNamespace() + "." + properties.id.location().getPath();
        if (properties.food != null) components.put(DataComponents.FOOD, properties.food);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public String getDescriptionId() { return descriptionId; }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private FoodProperties food;
        private boolean blockPrefix;
        EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
        /**
         * Ignored here; vanilla stores the rarity as a component.
         */
        public Properties rarity(Rarity rarity) { return this; }
        /**
         * Ignored here; vanilla makes the item resist fire damage.
         */
        public Properties fireResistant() { return this; }
        public Properties useBlockDescriptionPrefix() { blockPrefix = true; return this; }
        public Properties spawnEgg(EntityType<?> type) { spawnEgg = type; return this; }
    }
}
