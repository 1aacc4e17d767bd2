/*
 * Draws a mimic entity with the king model at 0.96 scale and a 1.05 shadow radius, then draws the
 * same posed model a second time through the Glow layer with an emissive texture. Each frame the
 * renderer copies the entity's variant and awake flag into a MimicRenderState; the model's
 * animation reads that awake flag along with the age and walk fields filled by the base renderer.
 */
package dev.milavia.mimicecology.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.mimicecology.client.model.ProductionMimicKingModel;
import dev.milavia.mimicecology.entity.MimicEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public final class MimicKingRenderer extends MobRenderer<MimicEntity, MimicRenderState, ProductionMimicKingModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "mimicecology", "textures/entity/mimic/king.png"
    );
    private static final Identifier EMISSIVE = Identifier.fromNamespaceAndPath(
            "mimicecology", "textures/entity/mimic/king_emissive.png"
    );

    public MimicKingRenderer(EntityRendererProvider.Context context) {
        // The model is built from the layer baked under ProductionMimicKingModel.LAYER, so that
        // layer definition must be registered before this renderer is constructed.
        super(context, new ProductionMimicKingModel(context.bakeLayer(ProductionMimicKingModel.LAYER)), 1.05F);
        this.addLayer(new Glow(this));
    }

    @Override
    protected void scale(MimicRenderState state, PoseStack poseStack) {
        poseStack.scale(0.96F, 0.96F, 0.96F);
    }

    @Override
    public MimicRenderState createRenderState() {
        return new MimicRenderState();
    }

    @Override
    public void extractRenderState(MimicEntity mimic, MimicRenderState state, float partialTick) {
        // The base call fills the age and walk animation fields before the mimic-specific fields
        // are copied.
        super.extractRenderState(mimic, state, partialTick);
        state.variant = mimic.getVariant();
        state.awake = mimic.isAwake();
    }

    @Override
    public Identifier getTextureLocation(MimicRenderState state) {
        // Every variant gets the same base texture.
        return TEXTURE;
    }

    private static final class Glow extends RenderLayer<MimicRenderState, ProductionMimicKingModel> {
        private Glow(RenderLayerParent<MimicRenderState, ProductionMimicKingModel> parent) {
            super(parent);
        }

        @Override
        public void render(
                PoseStack poseStack,
                MultiBufferSource buffers,
                int light,
                MimicRenderState state,
                float yRot,
                float xRot
        ) {
            // Renders through RenderType.eyes with a fixed light value instead of the light
            // argument, so the emissive texture looks the same whatever the surrounding light. The
            // -1 colour is opaque white, which leaves the texture untinted.
            this.getParentModel().renderToBuffer(
                    poseStack,
                    buffers.getBuffer(RenderType.eyes(EMISSIVE)),
                    15728880,
                    OverlayTexture.NO_OVERLAY,
                    -1
            );
        }
    }
}
