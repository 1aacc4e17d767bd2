// Stand-in for the host's net.minecraft.tags.DamageTypeTags.
package net.minecraft.tags;

public final class DamageTypeTags {
    public static final String BYPASSES_ARMOR = "bypasses_armor";
    public static final String IS_PROJECTILE = "is_projectile";

    private DamageTypeTags() {}
}
