package dev.milavia.mimicecology.client;

import dev.milavia.mimicecology.MimicEcology;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.registry.ModEntities;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Debug-only: runs only with -Dastoruvz.qa.capture=true and shoots the king awake and then
 * enraged.
 */
@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MimicVisualQaCapture {
    private static int ticks;
    private static boolean sceneBuilt;
    private static MimicEntity king;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) return;

        ticks++;
        // sceneBuilt is set before the null checks in buildScene, so a failed build is never
        // retried.
        if (ticks == 20 && !sceneBuilt) buildScene(minecraft);
        // The aiming window 35..235 covers both captures, at 125 and 225.
        if (ticks >= 35 && ticks <= 235) aimCamera(minecraft);
        if (ticks == 125) capture(minecraft, "mimic-king-awake.png");
        // king stays null if the build or the spawn failed, and then the enrage step is skipped.
        // The change runs on the server thread, 70 ticks before the second capture.
        if (ticks == 155 && king != null) {
            minecraft.m_91092_().execute(() -> {
                king.m_21153_(king.m_21233_() * 0.30F);
                Level kingLevel = king.m_9236_();
                if (kingLevel instanceof ServerLevel level) {
                    level.m_8615_(18_000L);
                }
            });
        }
        if (ticks == 225) capture(minecraft, "mimic-king-enraged.png");
        if (ticks == 255) minecraft.m_91395_();
    }

    private static void buildScene(Minecraft minecraft) {
        sceneBuilt = true;
        minecraft.f_91066_.f_92062_ = true;
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) return;

        UUID playerId = clientPlayer.m_20148_();
        server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) return;

            player.m_143403_(GameType.CREATIVE);
            BlockPos base = buildQaStage(player.m_284548_(), new BlockPos(0, 140, 0));
            // Only old mimics within 64 blocks are removed, and this happens before the new king
            // is spawned.
            player.m_284548_().m_45976_(MimicEntity.class, new AABB(base).m_82400_(64.0D))
                    .forEach(Entity::m_146870_);
            player.m_6021_(base.m_123341_() + 4.5D, base.m_123342_() + 2.0D, base.m_123343_() + 6.8D);
            player.m_284548_().m_8615_(12_000L);
            player.m_284548_().m_8606_(6_000, 0, false, false);
            // king is the server-side entity, and it is written from the server thread.
            king = ModEntities.KING_MIMIC.get().m_20615_(player.m_284548_());
            if (king == null) return;
            BlockPos bossPos = base.m_7494_();
            king.m_7678_(bossPos.m_123341_() + 0.5D, bossPos.m_123342_(), bossPos.m_123343_() + 0.5D, -30.0F, 0.0F);
            king.setAwake(true);
            king.m_21557_(true);
            player.m_284548_().m_7967_(king);
        });
    }

    /**
     * Clears x -18..18, y 0..18, z -12..18, tiles the floor (accent where |x|+|z| is a multiple of
     * 7), and builds two 9-high pillars with caps at x=±11. It returns center unchanged.
     */
    private static BlockPos buildQaStage(ServerLevel level, BlockPos center) {
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-18, 0, -12), center.m_7918_(18, 18, 18))) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        for (int x = -18; x <= 18; x++) {
            for (int z = -12; z <= 18; z++) {
                Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.f_50706_ : Blocks.f_50745_;
                level.m_46597_(center.m_7918_(x, 0, z), floor.m_49966_());
            }
        }

        for (int side : new int[]{-1, 1}) {
            int x = side * 11;
            for (int y = 1; y <= 9; y++) {
                level.m_46597_(center.m_7918_(x, y, -2), Blocks.f_50735_.m_49966_());
            }
            level.m_46597_(center.m_7918_(x, 10, -2), Blocks.f_50682_.m_49966_());
        }
        return center;
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.m_92295_(minecraft.f_91069_, fileName, minecraft.m_91385_(),
                message -> MimicEcology.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private static void aimCamera(Minecraft minecraft) {
        if (king == null || minecraft.f_91074_ == null || minecraft.f_91073_ == null) return;
        // The camera targets the client-side copy of the king, and skips any tick where that copy
        // is not loaded yet.
        Entity clientBoss = minecraft.f_91073_.m_6815_(king.m_19879_());
        if (clientBoss == null) return;
        Vec3 eye = minecraft.f_91074_.m_146892_();
        // Aims at 55% of the boss's height above its position.
        Vec3 target = clientBoss.m_20182_().m_82520_(0.0D, clientBoss.m_20206_() * 0.55D, 0.0D);
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180F / (float) Math.PI)) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * (180F / (float) Math.PI));
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private MimicVisualQaCapture() {
    }
}
