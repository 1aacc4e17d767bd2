package dev.milavia.mimicecology;

import dev.milavia.mimicecology.entity.MimicEntity;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** Boots the mod once per test JVM through the launcher, as the host does, and sets scenes up. */
public final class TestGame {
    public static final File DIRECTORY;
    public static final Minecraft GAME;

    static {
        try {
            DIRECTORY = Files.createTempDirectory("mimicecology-test").toFile();
            GAME = Main.boot(DIRECTORY);
        } catch (Exception exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    public static MinecraftServer server() { return GAME.getSingleplayerServer(); }

    /** A fresh level of the booted server, so a test sees only what it puts there. */
    public static ServerLevel level() { return new ServerLevel(server()); }

    public static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server(), level);
        player.snapTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.permissionLevel = 2;
        level.addFreshEntity(player);
        return player;
    }

    public static MimicEntity mimic(RegistryObject<EntityType<MimicEntity>> type, ServerLevel level) {
        MimicEntity mimic = type.get().create(level, EntitySpawnReason.COMMAND);
        mimic.snapTo(2.5, 64.0, 0.5, 0.0F, 0.0F);
        level.addFreshEntity(mimic);
        return mimic;
    }

    public static ItemStack hold(ServerPlayer player, RegistryObject<Item> item, int count) {
        ItemStack stack = new ItemStack(item.get(), count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public static String lastMessage(ServerPlayer player) { return player.messages.get(player.messages.size() - 1).getString(); }

    /** Writes the COMMON config file and has the launcher read it again; null restores the defaults. */
    public static void config(String companions) throws Exception {
        File file = new File(DIRECTORY, "config/mimicecology-common.toml");
        if (companions == null) file.delete(); else Files.writeString(file.toPath(), "[companions]\n" + companions + "\n");
        Main.loadConfigs();
    }

    private TestGame() {}
}
