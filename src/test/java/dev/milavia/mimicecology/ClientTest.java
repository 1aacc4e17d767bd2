/*
 * Checks rendering and the screenshot scenes in the shared TestGame world. Renderers come from
 * Main.RENDERERS, read a render state extracted from a live mimic, and draw into recording buffers
 * keyed by render type, so assertions compare the vertex strings each type received. The second
 * test ticks the game with system properties that drive the scenes, then inspects the king, the
 * time of day, the mimics' names and the screenshot files.
 */
package dev.milavia.mimicecology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.milavia.mimicecology.client.renderer.MimicKingRenderer;
import dev.milavia.mimicecology.client.renderer.MimicRenderState;
import dev.milavia.mimicecology.client.renderer.MimicRenderer;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;

import java.io.File;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ClientTest {
    private final ServerLevel level = TestGame.level();

    /**
     * Renders one mimic of the given type through its registered renderer and returns the recorded
     * vertices; the cast to a MobRenderer over MimicRenderState cannot be checked at run time,
     * hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private Main.RecordingBuffers render(RegistryObject<EntityType<MimicEntity>> type, boolean awake) {
        MimicEntity mimic = TestGame.mimic(type, level);
        mimic.setAwake(awake);
        var renderer = (MobRenderer<MimicEntity, MimicRenderState, ?>) Main.RENDERERS.get(type.get());
        MimicRenderState state = renderer.createRenderState();
        renderer.extractRenderState(mimic, state, 0.0F);
        Main.RecordingBuffers buffers = new Main.RecordingBuffers();
        // Packed light 100 goes in; the king's cutout pass later records it back as "light 100".
        renderer.render(state, new PoseStack(), buffers, 100);
        return buffers;
    }

    /**
     * Vertices drawn with the cutout-no-cull type for one variant's texture, each an "x,y,z"
     * string.
     */
    private static List<String> drawn(Main.RecordingBuffers buffers, String variant) {
        return buffers.vertices.get(RenderType.entityCutoutNoCull(Identifier.parse("mimicecology:textures/entity/mimic/" + variant + ".png")));
    }

    @Test
    void renderersDrawEachCasteAndTheKingWithItsGlow() {
        for (var type : List.of(ModEntities.BABY_MIMIC, ModEntities.WANDERER_MIMIC, ModEntities.ARMORED_MIMIC, ModEntities.HUNGRY_MIMIC)) {
            assertInstanceOf(MimicRenderer.class, Main.RENDERERS.get(type.get()));
        }
        assertInstanceOf(MimicKingRenderer.class, Main.RENDERERS.get(ModEntities.KING_MIMIC.get()));
        List<String> awake = drawn(render(ModEntities.WANDERER_MIMIC, true), "wanderer");
        List<String> dormant = drawn(render(ModEntities.WANDERER_MIMIC, false), "wanderer");
        assertEquals(awake.size() - 2, dormant.size(), "the tongue hides while dormant");
        List<String> baby = drawn(render(ModEntities.BABY_MIMIC, false), "baby");
        // The second comma field is y, so the baby's first vertex must be the dormant wanderer's y
        // scaled by 0.68.
        float wandererY = Float.parseFloat(dormant.get(0).split(",")[1]);
        assertEquals(wandererY * 0.68F, Float.parseFloat(baby.get(0).split(",")[1]), 1.0E-4F, "babies are drawn at 0.68");

        Main.RecordingBuffers king = render(ModEntities.KING_MIMIC, true);
        // The king's cutout pass holds exactly one vertex, the corner -12, -20, -10 scaled by 0.96
        // (about -11.52, -19.2, -9.6), then the light line.
        assertEquals(List.of(-12.0F * 0.96F + "," + -20.0F * 0.96F + "," + -10.0F * 0.96F, "light 100"), drawn(king, "king"), "the placeholder cube at 0.96");
        // The emissive layer goes through the eyes render type and records light 15728880, not the
        // 100 passed in.
        assertTrue(king.vertices.get(RenderType.eyes(Identifier.parse("mimicecology:textures/entity/mimic/king_emissive.png"))).contains("light 15728880"));
    }

    @Test
    void visualQaScenesCaptureTheirScreenshots() {
        ServerPlayer player = TestGame.server().getPlayerList().getPlayers().get(0);
        try {
            System.setProperty("prirofen.qa.capture", "true");
            // 255 game ticks with capture on must carry the scenes through to the point where the
            // game stops running.
            for (int tick = 0; tick < 255; tick++) Main.tick(TestGame.GAME);
            assertFalse(TestGame.GAME.isRunning());
            System.clearProperty("prirofen.qa.capture");
            List<MimicEntity> kings = TestGame.server().overworld().getEntitiesOfClass(MimicEntity.class, new AABB(new BlockPos(0, 141, 0)).inflate(3));
            assertEquals(MimicVariant.KING, kings.get(0).getVariant());
            // The enraged shot leaves the king at 0.3 of its 220 maximum, which is 66 health.
            assertEquals(0.3F * 220.0F, kings.get(0).getHealth(), 1.0E-3F);
            assertEquals(18_000L, TestGame.server().overworld().getDayTime(), "night for the enraged shot");

            // A second property switches to the variant line-up, which needs 165 more ticks.
            System.setProperty("prirofen.qa.variants", "true");
            for (int tick = 0; tick < 165; tick++) Main.tick(TestGame.GAME);
            List<String> names = TestGame.server().overworld().getEntitiesOfClass(MimicEntity.class, new AABB(new BlockPos(0, 141, 0)).inflate(6))
                    .stream().map(mimic -> mimic.getCustomName().getString()).toList();
            assertEquals(List.of("Baby Mimic", "Wanderer Mimic", "Armored Mimic", "Hungry Mimic"), names);
            for (String shot : List.of("mimic-king-awake.png", "mimic-king-enraged.png", "mimic-four-variants-production-f2.png")) {
                assertTrue(new File(TestGame.DIRECTORY, "screenshots/" + shot).isFile(), shot);
            }
        } finally {
            System.clearProperty("prirofen.qa.capture");
            System.clearProperty("prirofen.qa.variants");
            // Discards every mimic within 28 blocks of the scene and puts the player back in
            // survival at 0.5, 64, 0.5, so nothing from the scenes carries into other tests.
            TestGame.server().overworld().getEntitiesOfClass(MimicEntity.class, new AABB(new BlockPos(0, 141, 0)).inflate(28)).forEach(MimicEntity::discard);
            player.setGameMode(GameType.SURVIVAL);
            player.teleportTo(0.5, 64.0, 0.5);
        }
    }
}
