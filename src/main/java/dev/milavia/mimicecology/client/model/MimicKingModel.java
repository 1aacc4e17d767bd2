/*
 * Animates and draws the MimicEntity model built from the loaded model resource. Each animated
 * part is reached as a named child of "rig", and each name must match a group name after the
 * loader's lowercasing and underscoring, or the constructor's lookup fails. Each frame, the
 * animation method first resets every part under the rig, then sets the leg swing and the
 * awake-only motions. Rendering draws the rig alone, which carries every loaded part.
 */
package dev.milavia.mimicecology.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.milavia.mimicecology.entity.MimicEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class MimicKingModel extends EntityModel<MimicEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("mimicecology", "mimic_king_v2"), "main");

    private final ModelPart rig;
    private final ModelPart body;
    private final ModelPart lid;
    private final ModelPart crown;
    private final ModelPart jaw;
    private final ModelPart tongueChain;
    private final ModelPart frontLeftLeg;
    private final ModelPart frontRightLeg;
    private final ModelPart rearLeftLeg;
    private final ModelPart rearRightLeg;
    private final ModelPart lanterns;

    public MimicKingModel(final ModelPart root) {
        rig = root.m_171324_("rig");
        body = rig.m_171324_("body");
        lid = rig.m_171324_("lid");
        crown = rig.m_171324_("crown");
        jaw = rig.m_171324_("jaw");
        tongueChain = rig.m_171324_("tongue_chain");
        frontLeftLeg = rig.m_171324_("front_left_leg");
        frontRightLeg = rig.m_171324_("front_right_leg");
        rearLeftLeg = rig.m_171324_("rear_left_leg");
        rearRightLeg = rig.m_171324_("rear_right_leg");
        lanterns = rig.m_171324_("orbiting_lanterns");
    }

    public static LayerDefinition createBodyLayer() {
        return BbModelLayerLoader.load("/assets/mimicecology/models/entity/mimic_king-v2.bbmodel", 2F);
    }

    @Override
    public void m_6973_(final MimicEntity mimic, final float limbSwing, final float limbSwingAmount,
            final float age, final float yaw, final float pitch) {
        // Must stay first, because the lines below add to offsets with +=, and without the reset
        // those offsets would pile up from frame to frame.
        rig.m_171331_().forEach(ModelPart::m_233569_);
        // Diagonal legs share one value and the other pair gets its negative, so front-left moves
        // with rear-right. The swing scales with limbSwingAmount and is zero when that is zero.
        float walk = Mth.m_14089_(limbSwing * 0.58F) * 0.52F * limbSwingAmount;
        frontLeftLeg.f_104203_ = walk;
        rearRightLeg.f_104203_ = walk;
        frontRightLeg.f_104203_ = -walk;
        rearLeftLeg.f_104203_ = -walk;

        // awake is 0 or 1, so the lid, jaw, crown and body motions vanish while the mimic is
        // asleep. The lantern motions are not scaled by it and run either way.
        float awake = mimic.isAwake() ? 1F : 0F;
        float pulse = Mth.m_14031_(age * 0.17F) * 0.07F;
        lid.f_104203_ = awake * (-0.20F - pulse);
        jaw.f_104203_ = awake * (0.13F + pulse * 0.45F);
        crown.f_104205_ = Mth.m_14031_(age * 0.08F) * 0.028F * awake;
        tongueChain.f_104207_ = mimic.isAwake();
        tongueChain.f_104203_ = mimic.isAwake() ? Mth.m_14031_(age * 0.20F) * 0.08F : 0F;
        lanterns.f_104204_ = age * 0.028F;
        lanterns.f_104201_ += Mth.m_14031_(age * 0.10F) * 0.45F;
        body.f_104201_ += Mth.m_14031_(age * 0.11F) * 0.10F * awake;
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer consumer, final int light,
            final int overlay, final float red, final float green, final float blue, final float alpha) {
        rig.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
