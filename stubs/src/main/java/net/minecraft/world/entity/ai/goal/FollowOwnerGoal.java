// Stand-in for the host's net.minecraft.world.entity.ai.goal.FollowOwnerGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;

    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance) { this.mob = mob; }
    /**
     * Unlike vanilla, this ignores whether the owner is present and how far away.
     */
    @Override public boolean canUse() { return mob.isTame() && !mob.isOrderedToSit(); }
}
