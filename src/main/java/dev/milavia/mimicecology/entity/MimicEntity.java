/*
 * A tameable mimic mob whose entity type picks one of five variants, which fix its stats,
 * experience, hostility and combat extras; it is also a 27-slot container that its owner opens
 * through a menu. An awake flag, a bond level and three upgrade levels are kept in synced entity
 * data so client and server agree. The awake flag gates the attack and stroll goals, and on
 * untamed mimics it counts back down to dormancy. Treats build taming progress and then bond, and
 * bond plus the pocket upgrade decide how many of the three inventory rows accept items. The king
 * variant drives a boss bar and summons hungry mimics at low health, and all of this state is
 * saved and reloaded under named keys.
 */
package dev.milavia.mimicecology.entity;

import dev.milavia.mimicecology.config.MEConfig;
import dev.milavia.mimicecology.item.MimicUpgradeItem;
import dev.milavia.mimicecology.item.MimicUpgradeType;
import dev.milavia.mimicecology.menu.MimicPackMenu;
import dev.milavia.mimicecology.registry.ModEntities;
import dev.milavia.mimicecology.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

/**
 * TamableAnimal supplies ownership, sitting and taming; Container lets MimicPackMenu read and
 * write the slots below, and MenuProvider lets openMenu build that menu from this entity.
 */
public final class MimicEntity extends TamableAnimal implements Container, MenuProvider {

    /**
     * Set to true by feeding, most interactions, attacking, gaining a target and taking damage;
     * the attack and stroll goals only run while it is true.
     */
    private static final EntityDataAccessor<Boolean> DATA_AWAKE =
            SynchedEntityData.defineId(MimicEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Kept within 0 and the configured maximum by setBondLevel, and used for row unlocks, treat
     * healing and idle regeneration.
     */
    private static final EntityDataAccessor<Integer> DATA_BOND =
            SynchedEntityData.defineId(MimicEntity.class, EntityDataSerializers.INT);
    /**
     * Pocket, plating and lure levels each stay within 0..2, enforced by incrementData and by the
     * clamps in setUpgradeLevels and readAdditionalSaveData.
     */
    private static final EntityDataAccessor<Integer> DATA_POCKET =
            SynchedEntityData.defineId(MimicEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_PLATING =
            SynchedEntityData.defineId(MimicEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_LURE =
            SynchedEntityData.defineId(MimicEntity.class, EntityDataSerializers.INT);

    /**
     * Three rows of nine slots always exist; getUnlockedRows only limits which slots canPlaceItem
     * accepts.
     */
    private final NonNullList<ItemStack> inventory = NonNullList.withSize(27, ItemStack.EMPTY);
    /**
     * Built for every mimic, but players are only added for the king variant, and only the king
     * updates its progress.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(getUUID(), Component.translatable("entity.mimicecology.king_mimic"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Treats fed while untamed; it is saved, so taming progress survives a reload, and it is not
     * reset after taming.
     */
    private int wildTreats;
    /**
     * Server-side countdown that is not synced or saved; setAwake loads it with 120 ticks on
     * waking.
     */
    private int wakeTicks;

    public MimicEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        // The variant comes from the entity type, which the super constructor has already set, so
        // each type gets a fixed experience reward.
        xpReward = switch (getVariant()) {
            case BABY -> 3;
            case WANDERER -> 8;
            case ARMORED -> 14;
            case HUNGRY -> 12;
            case KING -> 75;
        };
    }

    /**
     * The switches cover every MimicVariant with no default, so a new variant will not compile
     * until each stat is given a value.
     */
    public static AttributeSupplier.Builder attributesFor(MimicVariant variant) {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, switch (variant) {
                    case BABY -> 14.0;
                    case WANDERER -> 28.0;
                    case ARMORED -> 48.0;
                    case HUNGRY -> 36.0;
                    case KING -> 220.0;
                })
                .add(Attributes.ATTACK_DAMAGE, switch (variant) {
                    case BABY -> 2.0;
                    case WANDERER -> 5.0;
                    case ARMORED -> 8.0;
                    case HUNGRY -> 7.0;
                    case KING -> 13.0;
                })
                .add(Attributes.ARMOR, switch (variant) {
                    case BABY -> 0.0;
                    case WANDERER -> 2.0;
                    case ARMORED -> 14.0;
                    case HUNGRY -> 3.0;
                    case KING -> 12.0;
                })
                .add(Attributes.MOVEMENT_SPEED, switch (variant) {
                    case BABY -> 0.28;
                    case WANDERER -> 0.25;
                    case ARMORED -> 0.20;
                    case HUNGRY -> 0.34;
                    case KING -> 0.25;
                })
                .add(Attributes.FOLLOW_RANGE, variant == MimicVariant.KING ? 40.0 : 24.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, variant == MimicVariant.ARMORED ? 0.55 : variant == MimicVariant.KING ? 0.75 : 0.10);
    }

    /**
     * Spawning is refused on peaceful and must pass the base mob rules; only natural spawns also
     * need raw light of 9 or less, so natural spawning at light 10 fails while spawner or egg
     * spawns skip the light test.
     */
    public static boolean checkMimicSpawnRules(EntityType<MimicEntity> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return level.getDifficulty() != Difficulty.PEACEFUL && Mob.checkMobSpawnRules(type, level, reason, pos, random) && (reason != EntitySpawnReason.NATURAL || level.getRawBrightness(pos, 0) <= 9);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so swimming comes first and an ordered sit at 1 stops following at 4
        // and strolling at 6.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new SitWhenOrderedToGoal(this));
        // A dormant mimic never charges, even with a target; setTarget wakes it, so gaining a
        // target opens this gate at once.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.15, true) {
            @Override public boolean canUse() { return isAwake() && super.canUse(); }
        });
        goalSelector.addGoal(4, new FollowOwnerGoal(this, 1.1, 5.0F, 2.0F));
        // Gating the stroll on the awake flag keeps a dormant mimic standing still.
        goalSelector.addGoal(6, new RandomStrollGoal(this, 0.9) {
            @Override public boolean canUse() { return isAwake() && super.canUse(); }
        });
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
        targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
        targetSelector.addGoal(3, new HurtByTargetGoal(this));
        // registerGoals runs while the entity is being built, and getVariant only needs the type.
        // Only immediately hostile variants hunt players unprovoked; the others only retaliate or
        // defend their owner.
        if (getVariant().immediatelyHostile()) {
            targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_AWAKE, false);
        builder.define(DATA_BOND, 0);
        builder.define(DATA_POCKET, 0);
        builder.define(DATA_PLATING, 0);
        builder.define(DATA_LURE, 0);
    }

    /**
     * Any type that is not one of the four checked types falls through to KING.
     */
    public MimicVariant getVariant() {
        if (getType() == ModEntities.BABY_MIMIC.get()) return MimicVariant.BABY;
        if (getType() == ModEntities.WANDERER_MIMIC.get()) return MimicVariant.WANDERER;
        if (getType() == ModEntities.ARMORED_MIMIC.get()) return MimicVariant.ARMORED;
        if (getType() == ModEntities.HUNGRY_MIMIC.get()) return MimicVariant.HUNGRY;
        return MimicVariant.KING;
    }

    public boolean isAwake() { return entityData.get(DATA_AWAKE); }
    /**
     * Every wake restarts the full 120-tick (six seconds at 20 ticks per second) window, and
     * sleeping zeroes it.
     */
    public void setAwake(boolean awake) {
        entityData.set(DATA_AWAKE, awake);
        wakeTicks = awake ? 20 * 6 : 0;
    }

    public int getBondLevel() { return entityData.get(DATA_BOND); }
    /**
     * For example, with a configured maximum of 10 a request for 12 stores 10, and -1 stores 0.
     */
    public void setBondLevel(int level) { entityData.set(DATA_BOND, Mth.clamp(level, 0, MEConfig.MAX_BOND.get())); }

    public int getPocketLevel() { return entityData.get(DATA_POCKET); }
    public int getPlatingLevel() { return entityData.get(DATA_PLATING); }
    public int getLureLevel() { return entityData.get(DATA_LURE); }

    /**
     * Each level is clamped on its own to 0..2, so an out-of-range value is stored at the nearest
     * bound.
     */
    public void setUpgradeLevels(int pocket, int plating, int lure) {
        entityData.set(DATA_POCKET, Mth.clamp(pocket, 0, 2));
        entityData.set(DATA_PLATING, Mth.clamp(plating, 0, 2));
        entityData.set(DATA_LURE, Mth.clamp(lure, 0, 2));
    }

    /**
     * Bond 0–2 adds no rows, 3–5 adds one and 6 or more adds two, and each pocket level adds one
     * more, within 1..3. For example, bond 4 with pocket 2 gives 1+1+2=4, which clamps to 3 rows.
     */
    public int getUnlockedRows() {
        int bond = getBondLevel() >= 6 ? 2 : getBondLevel() >= 3 ? 1 : 0;
        return Mth.clamp(1 + bond + getPocketLevel(), 1, 3);
    }

    /**
     * With two unlocked rows, slots 0..17 pass; negative indexes always fail.
     */
    public boolean isSlotUnlocked(int slot) { return slot >= 0 && slot < getUnlockedRows() * 9; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // The upgrade applies on both sides; at the cap the item is kept and FAIL is returned with
        // a notice.
        if (isTame() && isOwnedBy(player) && held.getItem() instanceof MimicUpgradeItem upgrade) {
            if (applyUpgrade(upgrade.upgradeType())) {
                consumeOne(player, held);
                level().playSound(null, blockPosition(), SoundEvents.SMITHING_TABLE_USE, SoundSource.NEUTRAL, 0.8F, 1.15F);
                if (!level().isClientSide()) player.sendSystemMessage(Component.translatable("message.mimicecology.upgrade_applied").withStyle(ChatFormatting.GREEN));
                return InteractionResult.SUCCESS;
            }
            if (!level().isClientSide()) player.sendSystemMessage(Component.translatable("message.mimicecology.upgrade_max").withStyle(ChatFormatting.YELLOW));
            return InteractionResult.FAIL;
        }
        // Only tameable variants react to treats; for the others a treat falls through to the
        // later branches.
        if (held.is(ModItems.MIMIC_TREAT.get()) && getVariant().tameable()) {
            // Each treat counts and wakes the mimic, but taming is decided only on the server once
            // the count reaches the configured amount. Entity events 7 and 6 are the ones
            // TamableAnimal uses for its success and failure particles.
            if (!isTame()) {
                consumeOne(player, held);
                wildTreats++;
                setAwake(true);
                if (!level().isClientSide() && wildTreats >= MEConfig.TREATS_TO_BOND.get()) {
                    tame(player);
                    setBondLevel(1);
                    // A freshly tamed mimic starts sitting, with navigation stopped, so it stays
                    // where it was tamed.
                    setOrderedToSit(true);
                    navigation.stop();
                    level().broadcastEntityEvent(this, (byte)7);
                } else if (!level().isClientSide()) {
                    level().broadcastEntityEvent(this, (byte)6);
                }
                return InteractionResult.SUCCESS;
            }
            // Only the owner raises bond, and healing uses the new value: bond 4 heals 4 + 4×0.25
            // = 5 points. A non-owner's treat on a tamed mimic falls through.
            if (isOwnedBy(player)) {
                consumeOne(player, held);
                setBondLevel(getBondLevel() + 1);
                heal(4.0F + getBondLevel() * 0.25F);
                level().broadcastEntityEvent(this, (byte)7);
                if (!level().isClientSide()) player.sendSystemMessage(Component.translatable("message.mimicecology.bond", getBondLevel(), getUnlockedRows()).withStyle(ChatFormatting.AQUA));
                return InteractionResult.SUCCESS;
            }
        }
        if (isTame() && isOwnedBy(player)) {
            // Sneaking toggles sit; otherwise the server opens the menu and writes the entity id
            // so the client side can find this mimic.
            if (player.isSecondaryUseActive()) {
                setOrderedToSit(!isOrderedToSit());
                navigation.stop();
                if (!level().isClientSide()) player.sendSystemMessage(Component.translatable(isOrderedToSit() ? "message.mimicecology.stay" : "message.mimicecology.follow").withStyle(ChatFormatting.GOLD));
            } else if (!level().isClientSide() && player instanceof ServerPlayer serverPlayer) {
                setAwake(true);
                serverPlayer.openMenu(this, data -> data.writeVarInt(getId()));
            }
            // SUCCESS is returned on both sides for the owner, even on the client, where neither
            // action runs.
            return InteractionResult.SUCCESS;
        }
        // Anyone else, and any unhandled item, wakes the mimic before the default animal handling.
        setAwake(true);
        return super.mobInteract(player, hand);
    }

    /**
     * Every upgrade type caps at 2; false means the level is already maxed, so the caller keeps
     * the item.
     */
    private boolean applyUpgrade(MimicUpgradeType type) {
        return switch (type) {
            case POCKET -> incrementData(DATA_POCKET, 2);
            case PLATING -> incrementData(DATA_PLATING, 2);
            case LURE -> incrementData(DATA_LURE, 2);
        };
    }

    /**
     * Raises the value by exactly one while it is below max, and leaves it unchanged at or above
     * max.
     */
    private boolean incrementData(EntityDataAccessor<Integer> key, int max) {
        int current = entityData.get(key);
        if (current >= max) return false;
        entityData.set(key, current + 1);
        return true;
    }

    /**
     * Players in instabuild mode keep the item.
     */
    private static void consumeOne(Player player, ItemStack stack) {
        if (!player.getAbilities().instabuild) stack.shrink(1);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        setAwake(true);
        boolean hit = super.doHurtTarget(level, target);
        if (hit && target instanceof LivingEntity living) {
            switch (getVariant()) {
                // Armored mimics shove the target away horizontally with strength 1.1.
                case ARMORED -> pushAway(living, 1.1);
                case HUNGRY -> {
                    // With a 32% chance against a player, the player's inventory slots are scanned
                    // in index order, and one item from the first stack carrying a food component
                    // is eaten for 5 health, so at most one item is taken per hit.
                    if (living instanceof Player player && random.nextFloat() < 0.32F) {
                        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                            ItemStack food = player.getInventory().getItem(i);
                            if (!food.has(DataComponents.FOOD)) continue;
                            food.shrink(1);
                            heal(5.0F);
                            level().playSound(null, blockPosition(), SoundEvents.GENERIC_EAT.value(), SoundSource.HOSTILE, 1.0F, 0.75F);
                            break;
                        }
                    }
                }
                // Slowness with amplifier 1 (level II) and Weakness with amplifier 0, each lasting
                // 80 ticks.
                case KING -> {
                    living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20 * 4, 1));
                    living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20 * 4, 0));
                }
                default -> {}
            }
            return true;
        }
        return hit;
    }

    /**
     * The push direction is the horizontal unit vector from mimic to target times strength, plus
     * 0.15 upward; the 0.001 floor avoids dividing by zero when both share a position. For
     * example, dx 3 and dz 4 give distance 5 and a push of 0.66, 0.15, 0.88.
     */
    private void pushAway(LivingEntity target, double strength) {
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
        target.push((dx / dist) * strength, 0.15, (dz / dist) * strength);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        super.setTarget(target);
        if (target != null) setAwake(true);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        setAwake(true);
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            amount *= 1.0F - getPlatingLevel() * 0.12F;
            if (getVariant() == MimicVariant.ARMORED && !source.is(DamageTypeTags.IS_PROJECTILE)) amount *= 0.75F;
        }
        return super.hurtServer(level, source, amount);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Only an untamed mimic with no target counts down to dormancy, on the server, which
        // syncs the flag. Tamed mimics stay awake once woken.
        if (!level().isClientSide() && isAwake() && getTarget() == null && !isTame() && --wakeTicks <= 0) setAwake(false);
        // Tamed mimics below full health regenerate every 100 ticks by 0.5 + 0.2 × bond, so bond 5
        // heals 1.5.
        if (!level().isClientSide() && isTame() && tickCount % 100 == 0 && getHealth() < getMaxHealth()) {
            heal(0.5F + getBondLevel() * 0.2F);
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Non-kings skip everything below, so only a king's bar and summoning advance.
        if (getVariant() != MimicVariant.KING) return;
        bossEvent.setProgress(getHealth() / getMaxHealth());
        // At half health or less, every 180 ticks the king counts hungry mimics within 14 blocks,
        // tame or wild, and summons one more only while there are fewer than 3.
        if (getHealth() <= getMaxHealth() * 0.5F && tickCount % 180 == 0) {
            int nearbyMinions = level.getEntitiesOfClass(MimicEntity.class, getBoundingBox().inflate(14.0), mimic -> mimic.getVariant() == MimicVariant.HUNGRY).size();
            if (nearbyMinions < 3) {
                MimicEntity minion = ModEntities.HUNGRY_MIMIC.get().create(level, EntitySpawnReason.MOB_SUMMONED);
                if (minion != null) {
                    // The x and z offsets are random integers from -2 to 2 around the king, with a
                    // random yaw.
                    minion.snapTo(getX() + random.nextInt(5) - 2.0, getY(), getZ() + random.nextInt(5) - 2.0, random.nextFloat() * 360.0F, 0.0F);
                    minion.setAwake(true);
                    // Marking the minion persistence-required keeps the despawn check from
                    // removing it, even though removeWhenFarAway allows it for untamed hungry
                    // mimics.
                    minion.setPersistenceRequired();
                    level.addFreshEntity(minion);
                    level.playSound(null, blockPosition(), SoundEvents.CHEST_OPEN, SoundSource.HOSTILE, 1.2F, 0.55F);
                }
            }
        }
    }

    /**
     * Only kings add viewers to the bar; removal runs for every variant, and for non-kings the
     * player was never added.
     */
    @Override public void startSeenByPlayer(ServerPlayer player) { super.startSeenByPlayer(player); if (getVariant() == MimicVariant.KING) bossEvent.addPlayer(player); }
    @Override public void stopSeenByPlayer(ServerPlayer player) { super.stopSeenByPlayer(player); bossEvent.removePlayer(player); }
    /**
     * Keeps the boss bar title matching a custom name.
     */
    @Override public void setCustomName(@Nullable Component name) { super.setCustomName(name); bossEvent.setName(getDisplayName()); }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // If the config allows it, a tamed mimic drops copies of each non-empty stack and then
        // clears its slots, so the contents drop only once.
        if (!level().isClientSide() && isTame() && MEConfig.TAMED_MIMICS_DROP_INVENTORY.get()) {
            for (ItemStack stack : inventory) if (!stack.isEmpty()) spawnAtLocation(level, stack.copy());
            clearContent();
        }
        // Any lure level above zero rolls the nibbled_pouch loot table once, so level 1 and level
        // 2 drop alike; the killer and the direct attacker are passed when present.
        if (getLureLevel() > 0) {
            LootParams params = new LootParams.Builder(level)
                    .withParameter(LootContextParams.THIS_ENTITY, this)
                    .withParameter(LootContextParams.ORIGIN, position())
                    .withParameter(LootContextParams.DAMAGE_SOURCE, source)
                    .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                    .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, source.getDirectEntity())
                    .create(LootContextParamSets.ENTITY);
            level.getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("mimicecology", "gameplay/nibbled_pouch"))).getRandomItems(params, item -> spawnAtLocation(level, item));
        }
    }

    @Override public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData data) {
        // Only spawn-egg and command spawns start awake; natural and other spawns start dormant.
        setAwake(reason == EntitySpawnReason.SPAWN_ITEM_USE || reason == EntitySpawnReason.COMMAND);
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    /**
     * Breeding always yields the baby type, whatever the parents' variant.
     */
    @Override public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return ModEntities.BABY_MIMIC.get().create(level, EntitySpawnReason.BREEDING); }
    /**
     * Treats are the breeding food, the same item used for taming and bond.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(ModItems.MIMIC_TREAT.get()); }
    /**
     * Distance is ignored: untamed non-king mimics may always despawn, while tamed mimics and
     * kings never do.
     */
    @Override public boolean removeWhenFarAway(double distance) { return !isTame() && getVariant() != MimicVariant.KING; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Awake", isAwake());
        output.putInt("Bond", getBondLevel());
        output.putInt("Pocket", getPocketLevel());
        output.putInt("Plating", getPlatingLevel());
        output.putInt("Lure", getLureLevel());
        output.putInt("WildTreats", wildTreats);
        // Empty stacks are saved as well, so each item keeps its slot position.
        output.store("MimicInventory", ItemStack.OPTIONAL_CODEC.listOf(), List.copyOf(inventory));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Because wakeTicks is not saved, a mimic loaded awake gets a fresh 120-tick window, and
        // bond is clamped to the current configured maximum.
        setAwake(input.getBooleanOr("Awake", false));
        setBondLevel(input.getIntOr("Bond", 0));
        entityData.set(DATA_POCKET, Mth.clamp(input.getIntOr("Pocket", 0), 0, 2));
        entityData.set(DATA_PLATING, Mth.clamp(input.getIntOr("Plating", 0), 0, 2));
        entityData.set(DATA_LURE, Mth.clamp(input.getIntOr("Lure", 0), 0, 2));
        wildTreats = input.getIntOr("WildTreats", 0);
        List<ItemStack> saved = input.read("MimicInventory", ItemStack.OPTIONAL_CODEC.listOf()).orElse(List.of());
        // Stacks are restored by index: a shorter saved list leaves the remaining slots empty, and
        // entries past slot 26 are ignored.
        for (int i = 0; i < inventory.size(); i++) inventory.set(i, i < saved.size() ? saved.get(i) : ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return inventory.size(); }
    @Override public boolean isEmpty() { return inventory.stream().allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return inventory.get(slot); }
    /**
     * Removal is not limited to unlocked rows, so items left in a locked slot can still be taken
     * out.
     */
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack result = ContainerHelper.removeItem(inventory, slot, amount); if (!result.isEmpty()) setChanged(); return result; }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(inventory, slot); }
    /**
     * The stack is stored first, and then its count is cut down to the container's maximum stack
     * size.
     */
    @Override public void setItem(int slot, ItemStack stack) { inventory.set(slot, stack); if (stack.getCount() > getMaxStackSize()) stack.setCount(getMaxStackSize()); setChanged(); }
    @Override public void setChanged() {}
    /**
     * The menu stays open only while the mimic is alive and tamed and the player is its owner
     * within 8 blocks (64 squared).
     */
    @Override public boolean stillValid(Player player) { return isAlive() && isTame() && isOwnedBy(player) && player.distanceToSqr(this) <= 64.0; }
    /**
     * Placement is allowed only in slots of the currently unlocked rows.
     */
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return isSlotUnlocked(slot); }
    @Override public void clearContent() { inventory.clear(); }
    /**
     * Without a custom name, the display name is the translation key built from the variant id
     * plus "_mimic", colored by the variant.
     */
    @Override public Component getDisplayName() { return hasCustomName() ? getCustomName() : Component.translatable("entity.mimicecology." + getVariant().id() + "_mimic").withStyle(getVariant().color()); }
    @Override public @Nullable AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) { return new MimicPackMenu(id, playerInventory, this); }
}
