// Stand-in for the host's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Only the scale is tracked. */
public final class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(1.0F, 1.0F, 1.0F)); }

    public Pose last() { return poses.peek(); }
    public void pushPose() { poses.push(last()); }
    public void popPose() { poses.pop(); }
    /**
     * Only the three stored factors are multiplied into a new top record; the real PoseStack
     * scales its pose matrix and also updates the normal matrix.
     */
    public void scale(float x, float y, float z) {
        Pose top = poses.pop();
        poses.push(new Pose(top.x() * x, top.y() * y, top.z() * z));
    }

    public record Pose(float x, float y, float z) {}
}
