package dev.milavia.mimicecology.client;

import dev.milavia.mimicecology.MimicEcology;
import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.registry.ModEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Debug-only scene builder: does nothing unless the JVM is started with
 * -Dastoruvz.qa.variants=true, then shoots one screenshot of the four variants.
 */
@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MimicVariantVisualQaCapture {
    /**
     * One slot per variant, three blocks apart and centred on the stage. The order must match both
     * types and ids below, so a new variant needs an entry in all three.
     */
    private static final double[] DISPLAY_X = {-4.5D, -1.5D, 1.5D, 4.5D};
    private static int ticks;
    private static BlockPos stageCenter;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // ticks only counts END-phase ticks once the property is set and player, level and server
        // all exist, so the schedule starts when the world is ready.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.variants")) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.m_91092_() == null) return;
        ticks++;
        // Each step fires once because ticks only grows. Aiming starts 20 ticks after the scene is
        // queued, and the capture follows 90 ticks later.
        if (ticks == 25) buildScene(minecraft);
        if (ticks > 45) aimCamera(minecraft);
        if (ticks == 135) capture(minecraft, "mimic-four-variants-production-f2.png");
        if (ticks == 165) minecraft.m_91395_();
    }

    private static void buildScene(Minecraft minecraft) {
        minecraft.f_91066_.f_92062_ = true;
        IntegratedServer server = minecraft.m_91092_();
        LocalPlayer clientPlayer = minecraft.f_91074_;
        if (server == null || clientPlayer == null) return;
        UUID playerId = clientPlayer.m_20148_();
        // World edits run as a task on the server thread. Until it runs, stageCenter stays null
        // and aimCamera does nothing.
        server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) return;
            player.m_143403_(GameType.CREATIVE);
            stageCenter = new BlockPos(0, 140, 0);
            ServerLevel level = player.m_284548_();
            for (BlockPos pos : BlockPos.m_121940_(stageCenter.m_7918_(-12, 0, -5), stageCenter.m_7918_(12, 9, 12))) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
            for (int x = -12; x <= 12; x++) {
                for (int z = -5; z <= 12; z++) {
                    // Tiles where |x|+|z| is a multiple of 6 take the other block, e.g. (0,6) and
                    // (3,3), which draws diagonal rings.
                    Block floor = (Math.abs(x) + Math.abs(z)) % 6 == 0 ? Blocks.f_50706_ : Blocks.f_50745_;
                    level.m_46597_(stageCenter.m_7918_(x, 0, z), floor.m_49966_());
                }
            }

            for (int x = -9; x <= 9; x++) {
                for (int y = 1; y <= 6; y++) {
                    level.m_46597_(stageCenter.m_7918_(x, y, -2), Blocks.f_50735_.m_49966_());
                }
            }
            for (int x : new int[]{-7, -2, 2, 7}) {
                level.m_46597_(stageCenter.m_7918_(x, 5, -1), Blocks.f_50682_.m_49966_());
            }
            // Clears non-player entities within 28 blocks before spawning, so mimics from earlier
            // runs are removed but the new ones are kept.
            level.m_6249_(null, new AABB(stageCenter).m_82400_(28.0D), entity -> !(entity instanceof Player)).forEach(Entity::m_146870_);
            player.m_6021_(stageCenter.m_123341_() + 0.5D, stageCenter.m_123342_() + 2.2D, stageCenter.m_123343_() + 8.0D);
            level.m_8615_(6_000L);
            level.m_8606_(6_000, 0, false, false);
            List<EntityType<MimicEntity>> types = List.of(
                    ModEntities.BABY_MIMIC.get(), ModEntities.WANDERER_MIMIC.get(),
                    ModEntities.ARMORED_MIMIC.get(), ModEntities.HUNGRY_MIMIC.get());
            String[] ids = {"baby_mimic", "wanderer_mimic", "armored_mimic", "hungry_mimic"};
            for (int index = 0; index < types.size(); index++) {
                MimicEntity mimic = types.get(index).m_20615_(level);
                // A null spawn leaves its slot empty, while the others keep their positions.
                if (mimic == null) continue;
                mimic.m_7678_(stageCenter.m_123341_() + DISPLAY_X[index], stageCenter.m_123342_() + 1.0D, stageCenter.m_123343_() + 0.5D, 0.0F, 0.0F);
                mimic.setAwake(true);
                mimic.m_21557_(true);
                mimic.m_20331_(true);
                // The name key is built from ids, so each id must match the entity's registered
                // name.
                mimic.m_6593_(Component.m_237115_("entity.mimicecology." + ids[index]));
                mimic.m_20340_(true);
                level.m_7967_(mimic);
            }
        });
    }

    private static void aimCamera(Minecraft minecraft) {
        if (stageCenter == null || minecraft.f_91074_ == null) return;
        Vec3 eye = minecraft.f_91074_.m_146892_();
        Vec3 target = Vec3.m_82512_(stageCenter).m_82520_(0.0D, 1.45D, 0.0D);
        Vec3 delta = target.m_82546_(eye);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // Both angles are converted to degrees. Yaw is offset by -90, and pitch is negated so that
        // looking up is negative.
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180F / (float) Math.PI)) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * (180F / (float) Math.PI));
        minecraft.f_91074_.m_146922_(yaw);
        minecraft.f_91074_.m_5616_(yaw);
        minecraft.f_91074_.m_146926_(pitch);
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.m_92295_(minecraft.f_91069_, fileName, minecraft.m_91385_(),
                message -> MimicEcology.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private MimicVariantVisualQaCapture() {
    }
}
