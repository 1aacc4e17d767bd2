// Stand-in for the host's net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

public final class DifficultyInstance {
    private final Difficulty difficulty;

    /**
     * No scaling by time or moon phase.
     */
    public DifficultyInstance(Difficulty difficulty) { this.difficulty = difficulty; }

    public Difficulty getDifficulty() { return difficulty; }
}
