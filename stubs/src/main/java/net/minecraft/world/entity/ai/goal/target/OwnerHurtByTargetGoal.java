// Stand-in for the host's net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends Goal {
    private final TamableAnimal mob;

    public OwnerHurtByTargetGoal(TamableAnimal mob) { this.mob = mob; }
    /**
     * Vanilla also needs someone who attacked the owner.
     */
    @Override public boolean canUse() { return mob.isTame() && !mob.isOrderedToSit(); }
}
