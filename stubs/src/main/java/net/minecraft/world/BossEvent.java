// Stand-in for the host's net.minecraft.world.BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private Component name;
    private float progress = 1.0F;

    protected BossEvent(Component name) { this.name = name; }

    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }

    /**
     * Only one color and one overlay exist here, where Minecraft has several.
     */
    public enum BossBarColor { PURPLE }
    public enum BossBarOverlay { NOTCHED_10 }
}
