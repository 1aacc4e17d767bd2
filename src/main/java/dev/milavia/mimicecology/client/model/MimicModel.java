/*
 * Geometry and animation for the chest-shaped mimic. createBodyLayer builds the mesh that is baked
 * under LAYER, and the constructor looks up the animated parts by name in that baked tree. Each
 * frame, setupAnim poses those parts from a MimicRenderState. The legs swing in diagonal pairs
 * scaled by walk speed, while the lid gap and the tongue's visibility and angle depend only on the
 * awake flag and the age in ticks.
 */
package dev.milavia.mimicecology.client.model;

import dev.milavia.mimicecology.MimicEcology;
import dev.milavia.mimicecology.client.renderer.MimicRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class MimicModel extends EntityModel<MimicRenderState> {
    /**
     * Must match the layer registered in ClientModEvents and baked by MimicRenderer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath(MimicEcology.MOD_ID, "mimic"), "main");

    private final ModelPart root;
    private final ModelPart lid;
    private final ModelPart tongue;
    private final ModelPart frontLeftLeg;
    private final ModelPart frontRightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart backRightLeg;

    /**
     * Names passed to getChild must match those in createBodyLayer. The body and teeth are not
     * kept because nothing animates them.
     */
    public MimicModel(ModelPart root) {
        super(root);
        this.root = root;
        this.lid = root.getChild("lid");
        this.tongue = root.getChild("tongue");
        this.frontLeftLeg = root.getChild("front_left_leg");
        this.frontRightLeg = root.getChild("front_right_leg");
        this.backLeftLeg = root.getChild("back_left_leg");
        this.backRightLeg = root.getChild("back_right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 18).addBox(-7.0F, -5.0F, -5.0F, 14.0F, 10.0F, 10.0F, new CubeDeformation(0.05F))
                        .texOffs(0, 39).addBox(-6.0F, -1.0F, -5.5F, 12.0F, 3.0F, 1.0F),
                PartPose.offset(0.0F, 15.0F, 0.0F));
        // The pivot at y 10, z 5 is the lid's back edge. The box spans z -10 to 0 from it, so in
        // model space it covers z -5 to 5, exactly the body's depth, and rotating about x swings
        // the front like a hinge.
        root.addOrReplaceChild("lid", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-7.0F, -3.0F, -10.0F, 14.0F, 4.0F, 10.0F, new CubeDeformation(0.12F))
                        .texOffs(48, 0).addBox(-1.5F, -1.5F, -10.7F, 3.0F, 4.0F, 1.0F),
                PartPose.offset(0.0F, 10.0F, 5.0F));
        // One builder serves all three teeth; only their offsets differ, 3.5 apart across the
        // front face.
        CubeListBuilder tooth = CubeListBuilder.create().texOffs(48, 8).addBox(-0.75F, 0.0F, -0.75F, 1.5F, 3.0F, 1.5F);
        root.addOrReplaceChild("tooth_left", tooth, PartPose.offset(-3.5F, 13.0F, -5.5F));
        root.addOrReplaceChild("tooth_center", tooth, PartPose.offset(0.0F, 13.0F, -5.5F));
        root.addOrReplaceChild("tooth_right", tooth, PartPose.offset(3.5F, 13.0F, -5.5F));
        root.addOrReplaceChild("tongue", CubeListBuilder.create()
                        .texOffs(32, 39).addBox(-2.0F, 0.0F, -7.0F, 4.0F, 1.0F, 8.0F),
                PartPose.offset(0.0F, 15.0F, -4.0F));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(48, 18).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 7.0F, 3.0F);
        root.addOrReplaceChild("front_left_leg", leg, PartPose.offset(4.5F, 18.0F, -3.0F));
        root.addOrReplaceChild("front_right_leg", leg, PartPose.offset(-4.5F, 18.0F, -3.0F));
        root.addOrReplaceChild("back_left_leg", leg, PartPose.offset(4.5F, 18.0F, 3.0F));
        root.addOrReplaceChild("back_right_leg", leg, PartPose.offset(-4.5F, 18.0F, 3.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(MimicRenderState state) {
        super.setupAnim(state);
        // Diagonal legs share a phase and the other pair is mirrored. For example, speed 1 at pos
        // 0 gives cos 0 × 0.75 = 0.75 rad for front-left and back-right and -0.75 for the other
        // two, while speed 0 leaves every leg at 0.
        float walk = Mth.cos(state.walkAnimationPos * 0.72F) * 0.75F * state.walkAnimationSpeed;
        this.frontLeftLeg.xRot = walk;
        this.backRightLeg.xRot = walk;
        this.frontRightLeg.xRot = -walk;
        this.backLeftLeg.xRot = -walk;
        // Awake, the mouth angle oscillates between 0.52 and 0.72 rad. Asleep it rests at 0.03,
        // leaving the lid almost shut.
        float mouth = state.awake ? 0.62F + Mth.sin(state.ageInTicks * 0.18F) * 0.10F : 0.03F;
        this.lid.xRot = -mouth;
        this.tongue.visible = state.awake;
        // The tongue angle is reset to 0 while it is hidden. Awake, it swings between 0.02 and
        // 0.18 rad.
        this.tongue.xRot = state.awake ? 0.10F + Mth.sin(state.ageInTicks * 0.25F) * 0.08F : 0.0F;
    }
}
