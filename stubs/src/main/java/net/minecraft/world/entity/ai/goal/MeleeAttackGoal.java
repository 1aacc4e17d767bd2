// Stand-in for the host's net.minecraft.world.entity.ai.goal.MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) { this.mob = mob; }
    /**
     * Vanilla also needs a path to the target.
     */
    @Override public boolean canUse() { return mob.getTarget() != null && mob.getTarget().isAlive(); }
}
