// Stand-in for the host's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

/** Attributes are their ids. */
public final class Attributes {
    public static final String MAX_HEALTH = "max_health";
    public static final String ATTACK_DAMAGE = "attack_damage";
    public static final String ARMOR = "armor";
    public static final String MOVEMENT_SPEED = "movement_speed";
    public static final String FOLLOW_RANGE = "follow_range";
    public static final String KNOCKBACK_RESISTANCE = "knockback_resistance";

    private Attributes() {}
}
