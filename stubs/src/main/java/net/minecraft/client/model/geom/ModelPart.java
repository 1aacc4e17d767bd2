// Stand-in for the host's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

/** A baked part: its boxes, its children and a pose that setupAnim may change and resetPose restores. */
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<float[]> boxes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(List<float[]> boxes, Map<String, ModelPart> children, PartPose pose) {
        this.boxes = boxes;
        this.children = children;
        this.initialPose = pose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> getAllParts() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts)); }

    public void resetPose() {
        x = initialPose.x(); y = initialPose.y(); z = initialPose.z();
        xRot = initialPose.xRot(); yRot = initialPose.yRot(); zRot = initialPose.zRot();
    }

    /** One scaled vertex at the corner of each visible box. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        if (!visible) return;
        PoseStack.Pose pose = poseStack.last();
        // Rotations are ignored and children are not offset by their parent, unlike the game,
        // which applies each part's translation and rotation to the pose before drawing its cubes
        // and children.
        for (float[] box : boxes) consumer.addVertex((x + box[0]) * pose.x(), (y + box[1]) * pose.y(), (z + box[2]) * pose.z()).setLight(light);
        children.values().forEach(child -> child.render(poseStack, consumer, light, overlay, color));
    }
}
