// Stand-in for the host's net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/** Goals with their priorities are kept; they are not run. */
public final class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(goal); }
    public List<Goal> getAvailableGoals() { return goals; }
}
