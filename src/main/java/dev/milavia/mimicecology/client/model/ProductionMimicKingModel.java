/*
 * Animates the mimic king model, whose mesh is built from a Blockbench file by the layer loader,
 * by moving only its single "rig" part. Each frame every part is reset. The rig then pitches with
 * the walk cycle, and only while awake it also bobs vertically and sways in yaw.
 */
package dev.milavia.mimicecology.client.model;

import dev.milavia.mimicecology.client.renderer.MimicRenderState;
import dev.milavia.mimicecology.compat.BbModelLayerLoader;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Rig part comes from the Blockbench file via BbModelLayerLoader, which names the first top-level
 * group "rig" and hangs the others under it.
 */
public final class ProductionMimicKingModel extends EntityModel<MimicRenderState> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("mimicecology", "mimic_king_v2"), "main"
    );

    private final ModelPart rig;

    public ProductionMimicKingModel(ModelPart root) {
        super(root);
        this.rig = root.getChild("rig");
    }

    public static LayerDefinition createLayer() {
        return BbModelLayerLoader.load(
                ProductionMimicKingModel.class,
                "/assets/mimicecology/models/entity/mimic_king-v2.bbmodel",
                512,
                512
        );
    }

    @Override
    public void setupAnim(MimicRenderState state) {
        super.setupAnim(state);
        // Resetting first matters because the bob below adds to y; without it the offset would
        // pile up frame after frame.
        this.rig.getAllParts().forEach(ModelPart::resetPose);

        float awake = state.awake ? 1.0F : 0.0F;
        // Bob of ±0.18 units with a period of about 57 ticks (2π / 0.11).
        this.rig.y += Mth.sin(state.ageInTicks * 0.11F) * 0.18F * awake;
        // Pitch scales with walk speed and is not gated by awake, so a mimic that is not walking
        // stands level whether awake or not.
        this.rig.xRot = Mth.cos(state.walkAnimationPos * 0.58F) * state.walkAnimationSpeed * 0.045F;
        // Yaw sway of ±0.025 radians, one full cycle taking about 209 ticks.
        this.rig.yRot = Mth.sin(state.ageInTicks * 0.03F) * 0.025F * awake;
    }
}
