// Stand-in for the host's net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) { this.mob = mob; }
    /**
     * Vanilla also requires ground, not water.
     */
    @Override public boolean canUse() { return mob.isTame() && mob.isOrderedToSit(); }
}
