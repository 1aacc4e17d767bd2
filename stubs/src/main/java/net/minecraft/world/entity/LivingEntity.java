// Stand-in for the host's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Health from the type's attributes, effects, damage and death with its loot. */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final AttributeSupplier attributes;
    /**
     * Effects never run out here, where Minecraft counts their duration down each tick.
     */
    private final Map<Holder<String>, MobEffectInstance> effects = new HashMap<>();
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.SUPPLIERS.get(type);
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH, 1.0F); }

    public double getAttributeValue(String attribute) {
        if (attributes == null) return attribute.equals(Attributes.MAX_HEALTH) ? 20.0 : 0.0;
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return entityData.get(DATA_HEALTH); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH, Math.max(0.0F, Math.min(health, getMaxHealth()))); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    /**
     * Always empty, where Minecraft returns the stack held in that hand.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }

    /**
     * Replaces any same effect and always succeeds, where Minecraft can refuse or keep a stronger
     * existing one.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); return true; }
    public boolean hasEffect(Holder<String> effect) { return effects.containsKey(effect); }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {}

    /** Lowers health by the amount given; at zero the entity dies. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Armor, effects and the hurt cooldown do not reduce damage here, unlike Minecraft.
        if (isInvulnerable() || isDeadOrDying()) return false;
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            LootParams params = new LootParams.Builder(serverLevel).withParameter(LootContextParams.THIS_ENTITY, this)
                    .withParameter(LootContextParams.DAMAGE_SOURCE, source).create(LootContextParamSets.ENTITY);
            // Drops loot whatever the game rules say, where Minecraft skips it when mob loot is
            // off.
            serverLevel.getServer().reloadableRegistries().getLootTable(getType().getDefaultLootTable())
                    .getRandomItems(params, stack -> spawnAtLocation(serverLevel, stack));
            dropCustomDeathLoot(serverLevel, source, true);
        }
        // Removed at once, where Minecraft keeps the body for a short death animation first.
        discard();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
}
