// Stand-in for the host's net.minecraft.client.renderer.entity.MobRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

/** Scales, poses and draws the model with the state's texture, then its layers. */
public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    private final M model;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    /**
     * Shadow radius is dropped, though the game keeps it for the entity's shadow.
     */
    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override public M getModel() { return model; }
    protected final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    protected void scale(S state, PoseStack poseStack) {}
    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.walkAnimationPos = entity.walkAnimation.position(partialTick);
        state.walkAnimationSpeed = entity.walkAnimation.speed(partialTick);
    }

    @Override
    public void render(S state, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.pushPose();
        scale(state, poseStack);
        model.setupAnim(state);
        // Always NO_OVERLAY, while the game picks a hurt or death tint, and no body rotation or
        // flip comes first.
        model.renderToBuffer(poseStack, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(state))), light, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<S, M> layer : layers) layer.render(poseStack, buffers, light, state, 0.0F, 0.0F);
        poseStack.popPose();
    }
}
