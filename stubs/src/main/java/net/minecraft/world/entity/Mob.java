// Stand-in for the host's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Goals are stored, not run; the server step runs each tick. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final PathNavigation navigation = new PathNavigation();
    protected int xpReward;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.FOLLOW_RANGE, 16.0);
    }

    /** Anything but a spawner needs solid ground under the position. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Tests for a solid block here, where Minecraft asks the block below whether this type may
        // spawn on it.
        return reason == EntitySpawnReason.SPAWNER || level.getBlockState(pos.below()).isSolid();
    }

    protected void registerGoals() {}
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean removeWhenFarAway(double distance) { return true; }
    public int getExperienceReward(ServerLevel level, Entity killer) { return xpReward; }
    public InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData data) {
        // Returns the data untouched, where Minecraft also adds a random follow-range bonus and
        // may make the mob left-handed.
        return data;
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Deals only the attack damage attribute, where Minecraft adds weapon bonuses and
        // knockback.
        return target instanceof LivingEntity living
                && living.hurtServer(level, new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!noAi && level() instanceof ServerLevel serverLevel) customServerAiStep(serverLevel);
    }

    protected void customServerAiStep(ServerLevel level) {}

    @Override
    protected void addAdditionalSaveData(ValueOutput output) { output.putBoolean("PersistenceRequired", persistenceRequired); }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { persistenceRequired = input.getBooleanOr("PersistenceRequired", false); }
}
