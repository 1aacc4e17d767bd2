/*
 * When a player uses this item on the server, it rolls the item's loot table and hands every
 * resulting stack to the player through ItemDelivery.giveOrDrop. It then starts a short cooldown,
 * removes one item unless the player is in creative mode, and sends a message in the tier color
 * with the roll's size. On the client, use returns success without rolling or consuming anything.
 * The tooltip always adds the same two translated lines, one gray and one dark gray.
 */
package dev.milavia.mimicecology.item;

import dev.milavia.mimicecology.util.ItemDelivery;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Opens into the rewards of its loot table when used. */
public final class MimicPouchItem extends Item {
    /**
     * Loot table rolled on every use; ModItems.pouch builds it as mimicecology:gameplay/<path>.
     */
    private final Identifier lootTable;
    /**
     * Style applied to the chat message sent after opening, giving each pouch tier its own color.
     */
    private final ChatFormatting tierColor;

    public MimicPouchItem(Identifier lootTable, ChatFormatting tierColor, Properties properties) {
        super(properties);
        this.lootTable = lootTable;
        this.tierColor = tierColor;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack pouch = player.getItemInHand(hand);
        // Only the logical server with a real ServerPlayer rolls loot, so the client copy of the
        // call never generates or consumes items and just reports success.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        // The table is looked up from the reloadable registries on each use rather than cached, so
        // a data pack reload changes what later pouches give.
        LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, lootTable));
        // The chest context set expects an origin, supplied here as the player's position, and the
        // player's luck is passed so luck effects can change the rolls.
        LootParams params = new LootParams.Builder(serverLevel)
                .withParameter(LootContextParams.ORIGIN, player.position())
                .withParameter(LootContextParams.THIS_ENTITY, player).withLuck(player.getLuck())
                .create(LootContextParamSets.CHEST);
        List<ItemStack> loot = table.getRandomItems(params);
        loot.forEach(stack -> ItemDelivery.giveOrDrop(serverPlayer, stack));
        // Adds a 12-tick cooldown for this pouch, limiting how quickly pouches can be opened in a
        // row.
        player.getCooldowns().addCooldown(pouch, 12);
        // The cooldown is set before shrinking, while the stack is still non-empty; players with
        // instabuild (creative mode) keep the pouch.
        if (!player.getAbilities().instabuild) pouch.shrink(1);
        // The count is the number of stacks rolled, not items: a roll of 3 bread and 1 emerald
        // reports 2.
        serverPlayer.sendSystemMessage(Component.translatable("message.mimicecology.pouch_opened", loot.size()).withStyle(tierColor));
        return InteractionResult.CONSUME;
    }

    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.mimicecology.pouch").withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.mimicecology.pouch_hint").withStyle(ChatFormatting.DARK_GRAY));
    }
}
