/*
 * Server-side use of the sigil builds the citadel around the block beneath the player's feet. It
 * then spawns a persistent king mimic on the throne position that the build returns, and uses up
 * one sigil unless the player is in creative mode; on the client it only reports success.
 */
package dev.milavia.mimicecology.item;

import dev.milavia.mimicecology.entity.MimicEntity;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.world.RoyalHoardCitadel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Raises the Royal Hoard Citadel around the block under the player and summons its king. */
public final class HoardSigilItem extends Item {
    public HoardSigilItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client only swings the hand; the server builds.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        BlockPos throne = RoyalHoardCitadel.build(serverLevel, player.blockPosition().below());
        // If the entity type yields no mimic, the citadel still stands and the sigil is still
        // taken.
        MimicEntity king = ModEntities.KING_MIMIC.get().create(serverLevel, EntitySpawnReason.TRIGGERED);
        if (king != null) {
            // The 0.5 offsets centre the king on the throne block; yaw 180 faces north and pitch 0
            // keeps it level.
            king.snapTo(throne.getX() + 0.5, throne.getY(), throne.getZ() + 0.5, 180, 0);
            king.setPersistenceRequired();
            serverLevel.addFreshEntity(king);
        }
        // Creative-mode players keep the sigil.
        if (!player.getAbilities().instabuild) player.getItemInHand(hand).shrink(1);
        return InteractionResult.CONSUME;
    }
}
