// Stand-in for the host's net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Spawns its type two blocks in front of the player. */
public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(Properties properties) {
        super(properties);
        type = properties.spawnEgg;
    }

    /**
     * Unlike the game, whose spawn egg used in the air spawns a mob only when the player aims at a
     * fluid source, this stub always spawns one, turned to face the player.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        Entity entity = type.create(serverLevel, EntitySpawnReason.SPAWN_ITEM_USE);
        Vec3 look = player.getLookAngle();
        entity.snapTo(player.getX() + look.x * 2, player.getY(), player.getZ() + look.z * 2, player.getYRot() + 180.0F, 0.0F);
        if (entity instanceof Mob mob) mob.finalizeSpawn(serverLevel, new DifficultyInstance(serverLevel.getDifficulty()), EntitySpawnReason.SPAWN_ITEM_USE, null);
        serverLevel.addFreshEntity(entity);
        if (!player.getAbilities().instabuild) player.getItemInHand(hand).shrink(1);
        return InteractionResult.SUCCESS;
    }
}
