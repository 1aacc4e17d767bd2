/*
 * When the system property prirofen.qa.variants is true and a singleplayer world is loaded, this
 * builds a lit stage at block 0,140,0 on the integrated server and places the four mimic variants
 * in a row. It keeps the local player's camera turned toward them, saves one screenshot and then
 * stops the client. The client tick counter drives all timing: the scene is requested at tick 25,
 * aiming starts at tick 46, the shot is taken at tick 135 and the game stops at tick 165. The
 * stage centre is the only hand-off from the server-thread work to the client thread, and aiming
 * waits for it.
 */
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
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Debug-only scene builder: does nothing unless the JVM is started with
 * -Dprirofen.qa.variants=true, then shoots one screenshot of the four variants.
 */
@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MimicVariantVisualQaCapture {
    /**
     * These are the relative X offsets of the four mimics, three blocks apart. Index i pairs with
     * the i-th entry of the type list and id array in buildScene, so all three must keep the same
     * length and order.
     */
    private static final double[] DISPLAY_X = {-4.5D, -1.5D, 1.5D, 4.5D};
    /**
     * Only ticks that pass the checks in clientTick are counted, so time without a player, level
     * or integrated server does not advance the schedule.
     */
    private static int ticks;
    /**
     * The server-thread task writes this and the client thread reads it, hence volatile; it stays
     * null until that task has run.
     */
    private static volatile BlockPos stageCenter;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.variants")) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) return;
        ticks++;
        // The counter only grows, so each equality test fires once.
        if (ticks == 25) buildScene(minecraft);
        if (ticks > 45) aimCamera(minecraft);
        if (ticks == 135) capture(minecraft, "mimic-four-variants-production-f2.png");
        if (ticks == 165) minecraft.stop();
    }

    private static void buildScene(Minecraft minecraft) {
        minecraft.options.hideGui = true;
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) return;
        UUID playerId = clientPlayer.getUUID();
        // Block and entity changes run on the server thread. The client player is matched to its
        // server counterpart by UUID.
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) return;
            player.setGameMode(GameType.CREATIVE);
            stageCenter = new BlockPos(0, 140, 0);
            ServerLevel level = player.serverLevel();
            // This clears a box 25 wide, 10 tall and 18 deep (x -12..12, y 0..9, z -5..12).
            for (BlockPos pos : BlockPos.betweenClosed(stageCenter.offset(-12, 0, -5), stageCenter.offset(12, 9, 12))) {
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            }
            for (int x = -12; x <= 12; x++) {
                for (int z = -5; z <= 12; z++) {
                    // A cell whose |x|+|z| is a multiple of 6 gets gilded blackstone, giving
                    // diagonal stripes: x=3, z=3 sums to 6 and is gilded, while x=3, z=2 is
                    // planks.
                    Block floor = (Math.abs(x) + Math.abs(z)) % 6 == 0 ? Blocks.GILDED_BLACKSTONE : Blocks.DARK_OAK_PLANKS;
                    level.setBlockAndUpdate(stageCenter.offset(x, 0, z), floor.defaultBlockState());
                }
            }

            // The backdrop wall sits at z-2, behind the mimics at z+0.5, and the lanterns hang on
            // its front face at z-1.
            for (int x = -9; x <= 9; x++) {
                for (int y = 1; y <= 6; y++) {
                    level.setBlockAndUpdate(stageCenter.offset(x, y, -2), Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState());
                }
            }
            for (int x : new int[]{-7, -2, 2, 7}) {
                level.setBlockAndUpdate(stageCenter.offset(x, 5, -1), Blocks.SOUL_LANTERN.defaultBlockState());
            }
            // This removes every non-player entity within 28 blocks, including mimics from an
            // earlier run, before the new ones are added.
            level.getEntities(null, new AABB(stageCenter).inflate(28.0D), entity -> !(entity instanceof Player)).forEach(Entity::discard);
            // The player stands 8 blocks south of the row, on the stage's centre line.
            player.teleportTo(stageCenter.getX() + 0.5D, stageCenter.getY() + 2.2D, stageCenter.getZ() + 8.0D);
            level.setDayTime(6_000L);
            level.setWeatherParameters(6_000, 0, false, false);
            List<EntityType<MimicEntity>> types = List.of(
                    ModEntities.BABY_MIMIC.get(), ModEntities.WANDERER_MIMIC.get(),
                    ModEntities.ARMORED_MIMIC.get(), ModEntities.HUNGRY_MIMIC.get());
            String[] ids = {"baby_mimic", "wanderer_mimic", "armored_mimic", "hungry_mimic"};
            for (int index = 0; index < types.size(); index++) {
                MimicEntity mimic = types.get(index).create(level, EntitySpawnReason.COMMAND);
                // A failed create leaves that slot empty without stopping the other spawns.
                if (mimic == null) continue;
                mimic.snapTo(stageCenter.getX() + DISPLAY_X[index], stageCenter.getY() + 1.0D, stageCenter.getZ() + 0.5D, 0.0F, 0.0F);
                mimic.setAwake(true);
                mimic.setNoAi(true);
                mimic.setInvulnerable(true);
                // The name tag uses a translation key built from the id, such as
                // entity.mimicecology.baby_mimic.
                mimic.setCustomName(Component.translatable("entity.mimicecology." + ids[index]));
                mimic.setCustomNameVisible(true);
                level.addFreshEntity(mimic);
            }
        });
    }

    private static void aimCamera(Minecraft minecraft) {
        if (stageCenter == null || minecraft.player == null) return;
        Vec3 eye = minecraft.player.getEyePosition();
        // The target is the stage block's centre raised 1.45 blocks, i.e. 0.5, 141.95, 0.5.
        Vec3 target = Vec3.atCenterOf(stageCenter).add(0.0D, 1.45D, 0.0D);
        Vec3 delta = target.subtract(eye);
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // atan2 measures from +X while yaw 0 faces +Z, hence the 90 degree shift. From the
        // teleport spot the delta is x 0, z -8, so atan2 gives -90 and yaw is -180, facing north
        // at the row.
        float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        // This is negated because positive pitch looks down. The target is below the eye, so pitch
        // comes out positive.
        float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private static void capture(Minecraft minecraft, String fileName) {
        // This writes the main render target to an image under the game directory and logs the
        // message the screenshot code reports.
        Screenshot.grab(minecraft.gameDirectory, fileName, minecraft.getMainRenderTarget(),
                message -> MimicEcology.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private MimicVariantVisualQaCapture() {
    }
}
