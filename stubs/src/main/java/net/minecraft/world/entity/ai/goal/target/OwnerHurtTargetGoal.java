// Stand-in for the host's net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtTargetGoal extends Goal {
    private final TamableAnimal mob;

    public OwnerHurtTargetGoal(TamableAnimal mob) { this.mob = mob; }
    /**
     * Vanilla also needs a target the owner hit.
     */
    @Override public boolean canUse() { return mob.isTame() && !mob.isOrderedToSit(); }
}
