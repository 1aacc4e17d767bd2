// Stand-in for the host's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Fixed at 0; vanilla reads the luck attribute.
     */
    public float getLuck() { return 0.0F; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    /**
     * The action-bar flag is ignored; vanilla server players show the message on the action bar
     * when it is true.
     */
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return level() instanceof ServerLevel serverLevel ? spawnAtLocation(serverLevel, stack) : null;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    /**
     * Nothing is saved here; vanilla stores the inventory, abilities and more.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) {}
    @Override protected void readAdditionalSaveData(ValueInput input) {}
}
