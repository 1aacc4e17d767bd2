/*
 * Shared renderer for the mimic entity types. extractRenderState copies the variant and awake
 * state from the entity into a MimicRenderState. After that, texture lookup and scaling work only
 * from that state, and the baked MimicModel animates from it.
 */
package dev.milavia.mimicecology.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.mimicecology.MimicEcology;
import dev.milavia.mimicecology.client.model.MimicModel;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class MimicRenderer extends MobRenderer<MimicEntity, MimicRenderState, MimicModel> {
    /**
     * Built once, when the class loads, with one path per variant taken from its id, so each
     * variant needs a matching png under textures/entity/mimic.
     */
    private static final Map<MimicVariant, Identifier> TEXTURES = new EnumMap<>(MimicVariant.class);

    static {
        for (MimicVariant variant : MimicVariant.values()) {
            TEXTURES.put(variant, Identifier.fromNamespaceAndPath(MimicEcology.MOD_ID, "textures/entity/mimic/" + variant.id() + ".png"));
        }
    }

    public MimicRenderer(EntityRendererProvider.Context context) {
        // 0.65 is the shadow radius.
        super(context, new MimicModel(context.bakeLayer(MimicModel.LAYER)), 0.65F);
    }

    @Override
    protected void scale(MimicRenderState state, PoseStack poseStack) {
        // Uniform scale per variant: baby shrinks to 0.68, king grows to 1.42, and every other
        // variant stays at 1.0.
        float scale = switch (state.variant) {
            case BABY -> 0.68F;
            case KING -> 1.42F;
            default -> 1.0F;
        };
        poseStack.scale(scale, scale, scale);
    }

    @Override
    public MimicRenderState createRenderState() {
        return new MimicRenderState();
    }

    @Override
    public void extractRenderState(MimicEntity mimic, MimicRenderState state, float partialTick) {
        super.extractRenderState(mimic, state, partialTick);
        state.variant = mimic.getVariant();
        state.awake = mimic.isAwake();
    }

    @Override
    public Identifier getTextureLocation(MimicRenderState state) {
        return TEXTURES.get(state.variant);
    }
}
