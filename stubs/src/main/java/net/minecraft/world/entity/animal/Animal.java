// Stand-in for the host's net.minecraft.world.entity.animal.Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Food puts the animal in love. */
public abstract class Animal extends AgeableMob {
    private Player loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);
    public boolean isInLove() { return loveCause != null; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack) && !isInLove()) {
            if (!player.getAbilities().instabuild) stack.shrink(1);
            // Love never ends here; vanilla sets a 600-tick timer and requires an adult.
            loveCause = player;
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }
}
