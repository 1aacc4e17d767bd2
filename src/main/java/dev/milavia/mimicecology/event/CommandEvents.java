/*
 * Registers the /mimicecology command tree: a status subcommand any player can run, and a dev
 * branch limited to gamemaster permission that holds kit, companion, arena and spawn. Every
 * executor needs a player as the source and returns an int command result, which is a count, a
 * spawned mimic's entity id, or 0 on failure. The spawning commands share typeFor to map a variant
 * to its entity type, then create, place and configure the mimic before adding it to the level.
 */
package dev.milavia.mimicecology.event;

import com.mojang.brigadier.arguments.StringArgumentType;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.entity.MimicVariant;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModItems;
import dev.milavia.mimicecology.util.ItemDelivery;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is named, so this subscribes on the default Forge event bus, where RegisterCommandsEvent
 * is posted.
 */
@Mod.EventBusSubscriber(modid = "mimicecology")
public final class CommandEvents {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("mimicecology")
                .then(Commands.literal("status")
                        .executes(context -> status(context.getSource().getPlayerOrException())))
                .then(Commands.literal("dev")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("kit").executes(context -> kit(context.getSource().getPlayerOrException())))
                        .then(Commands.literal("companion").executes(context -> companion(context.getSource().getPlayerOrException())))
                        .then(Commands.literal("arena").executes(context -> arena(context.getSource().getPlayerOrException())))
                        .then(Commands.literal("spawn")
                                .then(Commands.argument("variant", StringArgumentType.word())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                                Arrays.stream(MimicVariant.values()).map(MimicVariant::id), builder))
                                        .executes(context -> spawn(
                                                context.getSource().getPlayerOrException(),
                                                StringArgumentType.getString(context, "variant")))))));
    }

    private static int status(ServerPlayer player) {
        // Nearby counts every mimic within 64 blocks, owned or not, while owned searches a wider
        // 128-block box. For example, an owned mimic 100 blocks away counts as owned but not as
        // nearby.
        int nearby = player.level().getEntitiesOfClass(MimicEntity.class, player.getBoundingBox().inflate(64.0D)).size();
        int owned = player.level().getEntitiesOfClass(MimicEntity.class, player.getBoundingBox().inflate(128.0D),
                mimic -> mimic.isOwnedBy(player)).size();
        player.sendSystemMessage(Component.translatable("command.mimicecology.status", nearby, owned).withStyle(ChatFormatting.GOLD));
        // Returning the nearby count makes the command result 0 when no mimics are close, even if
        // owned ones exist farther out.
        return nearby;
    }

    private static int kit(ServerPlayer player) {
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.MIMIC_TREAT.get(), 16));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.POCKET_STITCH.get(), 2));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.IRON_CARAPACE.get(), 2));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.GOLDEN_LURE.get(), 2));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.NIBBLED_POUCH.get(), 3));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.STURDY_HOARD.get(), 2));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.ROYAL_HOARD.get()));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.HOARD_SIGIL.get()));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.BABY_MIMIC_SPAWN_EGG.get(), 3));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.WANDERER_MIMIC_SPAWN_EGG.get(), 3));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.ARMORED_MIMIC_SPAWN_EGG.get(), 3));
        ItemDelivery.giveOrDrop(player, new ItemStack(ModItems.HUNGRY_MIMIC_SPAWN_EGG.get(), 3));
        player.sendSystemMessage(Component.translatable("command.mimicecology.dev_kit"));
        // Returns 1 whatever happened to the individual stacks.
        return 1;
    }

    private static int companion(ServerPlayer player) {
        MimicEntity mimic = ModEntities.BABY_MIMIC.get().create(player.level(), EntitySpawnReason.COMMAND);
        // create can return null; the command then spawns nothing and reports 0.
        if (mimic == null) {
            return 0;
        }
        // Places the companion 1.5 blocks away on both x and z, with the player's yaw and level
        // pitch.
        mimic.snapTo(player.getX() + 1.5D, player.getY(), player.getZ() + 1.5D, player.getYRot(), 0.0F);
        // Sets the player as owner, then presets bond 6, one level in each of three upgrades,
        // sitting and awake, all before addFreshEntity puts it in the world.
        mimic.tame(player);
        mimic.setBondLevel(6);
        mimic.setUpgradeLevels(1, 1, 1);
        mimic.setOrderedToSit(true);
        mimic.setAwake(true);
        mimic.setCustomName(Component.translatable("entity.mimicecology.dev_companion"));
        player.level().addFreshEntity(mimic);
        player.sendSystemMessage(Component.translatable("command.mimicecology.dev_companion"));
        // The result is the new entity's id, not a count.
        return mimic.getId();
    }

    private static int arena(ServerPlayer player) {
        // index advances only for created mimics, but the spacing divides by the total variant
        // count. If one create fails, the ring is left with a gap instead of being spread evenly.
        int spawned = 0;
        int index = 0;
        for (MimicVariant variant : MimicVariant.values()) {
            MimicEntity mimic = typeFor(variant).create(player.level(), EntitySpawnReason.COMMAND);
            if (mimic == null) {
                continue;
            }
            // With five variants each step is 2π/5 (72 degrees), so the third created mimic (index
            // 2) sits at 144 degrees, 7 blocks from the player.
            double angle = Math.PI * 2.0D / MimicVariant.values().length * index++;
            mimic.snapTo(player.getX() + Math.cos(angle) * 7.0D, player.getY(), player.getZ() + Math.sin(angle) * 7.0D, (float) Math.toDegrees(angle) + 180.0F, 0.0F);
            mimic.setAwake(true);
            // Marks the mimic persistent so it is not removed by natural despawning.
            mimic.setPersistenceRequired();
            player.level().addFreshEntity(mimic);
            spawned++;
        }
        player.sendSystemMessage(Component.translatable("command.mimicecology.dev_arena", spawned));
        return spawned;
    }

    private static int spawn(ServerPlayer player, String rawVariant) {
        MimicVariant variant;
        try {
            // Locale.ROOT makes "king" and "King" both match KING regardless of the server's
            // default locale.
            variant = MimicVariant.valueOf(rawVariant.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            // An unknown name is reported in red and returns 0, instead of letting the exception
            // escape the command.
            player.sendSystemMessage(Component.translatable("command.mimicecology.unknown_variant", rawVariant).withStyle(ChatFormatting.RED));
            return 0;
        }
        MimicEntity mimic = typeFor(variant).create(player.level(), EntitySpawnReason.COMMAND);
        if (mimic == null) {
            return 0;
        }
        // Only the horizontal parts of the look vector are used. Looking level along +z puts the
        // mimic 3 blocks ahead, while looking straight down puts it almost at the player's feet.
        mimic.snapTo(player.getX() + player.getLookAngle().x * 3.0D, player.getY(), player.getZ() + player.getLookAngle().z * 3.0D, player.getYRot() + 180.0F, 0.0F);
        mimic.setAwake(true);
        mimic.setPersistenceRequired();
        player.level().addFreshEntity(mimic);
        return mimic.getId();
    }

    private static EntityType<MimicEntity> typeFor(MimicVariant variant) {
        // The switch has no default, so any new MimicVariant constant stops compilation until it
        // is mapped here.
        return switch (variant) {
            case BABY -> ModEntities.BABY_MIMIC.get();
            case WANDERER -> ModEntities.WANDERER_MIMIC.get();
            case ARMORED -> ModEntities.ARMORED_MIMIC.get();
            case HUNGRY -> ModEntities.HUNGRY_MIMIC.get();
            case KING -> ModEntities.KING_MIMIC.get();
        };
    }

    private CommandEvents() {
    }
}
