/*
 * When the system property prirofen.qa.capture is true in a singleplayer world, this builds a
 * larger stage, spawns one king mimic and keeps the camera on it while two screenshots are taken.
 * The client tick counter drives the schedule. The scene is built at tick 20, aiming runs from 35
 * to 235 and the first shot is taken at 125. At 155 a server-side step cuts the king's health to
 * 30% of its maximum and sets night, the second shot follows at 225, and the client stops at 255.
 * The server task stores the spawned king in a volatile field that the health step and the camera
 * both read.
 */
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
import net.minecraft.world.entity.EntitySpawnReason;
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
 * Debug-only: runs only with -Dprirofen.qa.capture=true and shoots the king awake and then
 * enraged.
 */
@Mod.EventBusSubscriber(modid = "mimicecology", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class MimicVisualQaCapture {
    private static int ticks;
    private static boolean sceneBuilt;
    /**
     * This holds the server-side instance. The client finds its own copy by entity id in
     * aimCamera.
     */
    private static volatile MimicEntity king;

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("prirofen.qa.capture")) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.getSingleplayerServer() == null) return;

        ticks++;
        if (ticks == 20 && !sceneBuilt) buildScene(minecraft);
        if (ticks >= 35 && ticks <= 235) aimCamera(minecraft);
        if (ticks == 125) capture(minecraft, "mimic-king-awake.png");
        // This step is skipped if the king was never created. It runs on the server thread because
        // king is the server entity; a maximum of 200, for example, leaves 60 health.
        if (ticks == 155 && king != null) {
            minecraft.getSingleplayerServer().execute(() -> {
                king.setHealth(king.getMaxHealth() * 0.30F);
                if (king.level() instanceof ServerLevel level) {
                    level.setDayTime(18_000L);
                }
            });
        }
        if (ticks == 225) capture(minecraft, "mimic-king-enraged.png");
        if (ticks == 255) minecraft.stop();
    }

    private static void buildScene(Minecraft minecraft) {
        // The flag is set before any early return, so the scene is attempted at most once.
        sceneBuilt = true;
        minecraft.options.hideGui = true;
        IntegratedServer server = minecraft.getSingleplayerServer();
        LocalPlayer clientPlayer = minecraft.player;
        if (server == null || clientPlayer == null) return;

        UUID playerId = clientPlayer.getUUID();
        server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) return;

            player.setGameMode(GameType.CREATIVE);
            BlockPos base = buildQaStage(player.serverLevel(), new BlockPos(0, 140, 0));
            // Only mimics within 64 blocks are removed; other entities stay.
            player.serverLevel().getEntitiesOfClass(MimicEntity.class, new AABB(base).inflate(64.0D))
                    .forEach(Entity::discard);
            // The player is placed 4 blocks east and 6.3 blocks south of the king, so the camera
            // sees it at an angle.
            player.teleportTo(base.getX() + 4.5D, base.getY() + 2.0D, base.getZ() + 6.8D);
            player.serverLevel().setDayTime(12_000L);
            player.serverLevel().setWeatherParameters(6_000, 0, false, false);
            king = ModEntities.KING_MIMIC.get().create(player.serverLevel(), EntitySpawnReason.COMMAND);
            if (king == null) return;
            BlockPos bossPos = base.above();
            // The king stands centred on the block above the floor. A yaw of -30 nearly faces the
            // player, whose direction from the king works out to about -32.4.
            king.snapTo(bossPos.getX() + 0.5D, bossPos.getY(), bossPos.getZ() + 0.5D, -30.0F, 0.0F);
            king.setAwake(true);
            king.setNoAi(true);
            player.serverLevel().addFreshEntity(king);
        });
    }

    private static BlockPos buildQaStage(ServerLevel level, BlockPos center) {
        // This clears 37 wide, 19 tall and 31 deep (x -18..18, y 0..18, z -12..18).
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-18, 0, -12), center.offset(18, 18, 18))) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
        for (int x = -18; x <= 18; x++) {
            for (int z = -12; z <= 18; z++) {
                // Stripes fall where |x|+|z| is a multiple of 7, for example x=-4, z=3.
                Block floor = (Math.abs(x) + Math.abs(z)) % 7 == 0 ? Blocks.GILDED_BLACKSTONE : Blocks.DARK_OAK_PLANKS;
                level.setBlockAndUpdate(center.offset(x, 0, z), floor.defaultBlockState());
            }
        }

        // This builds two pillars at x -11 and 11 on row z-2, each nine blocks tall and topped by
        // a lantern at y 10.
        for (int side : new int[]{-1, 1}) {
            int x = side * 11;
            for (int y = 1; y <= 9; y++) {
                level.setBlockAndUpdate(center.offset(x, y, -2), Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState());
            }
            level.setBlockAndUpdate(center.offset(x, 10, -2), Blocks.SOUL_LANTERN.defaultBlockState());
        }
        return center;
    }

    private static void capture(Minecraft minecraft, String fileName) {
        Screenshot.grab(minecraft.gameDirectory, fileName, minecraft.getMainRenderTarget(),
                message -> MimicEcology.LOGGER.info("QA screenshot {}: {}", fileName, message.getString()));
    }

    private static void aimCamera(Minecraft minecraft) {
        if (king == null || minecraft.player == null || minecraft.level == null) return;
        // Until the client has received its copy of the king, this returns without aiming.
        Entity clientBoss = minecraft.level.getEntity(king.getId());
        if (clientBoss == null) return;
        Vec3 eye = minecraft.player.getEyePosition();
        // The target is 55% of the bounding box height above the feet, so it scales with the
        // king's size.
        Vec3 target = clientBoss.position().add(0.0D, clientBoss.getBbHeight() * 0.55D, 0.0D);
        Vec3 delta = target.subtract(eye);
        double horizontal = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
        // Right after the teleport the delta is about x -4, z -6.3, so atan2 gives about -122.4
        // and yaw about -212.4. That is the same heading as 147.6, between west and north.
        float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Mth.atan2(delta.y, horizontal) * Mth.RAD_TO_DEG);
        minecraft.player.setYRot(yaw);
        minecraft.player.setYHeadRot(yaw);
        minecraft.player.setXRot(pitch);
    }

    private MimicVisualQaCapture() {
    }
}
