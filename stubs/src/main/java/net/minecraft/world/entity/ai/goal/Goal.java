// Stand-in for the host's net.minecraft.world.entity.ai.goal.Goal.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();
}
