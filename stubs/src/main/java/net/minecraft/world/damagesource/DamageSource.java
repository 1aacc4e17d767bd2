// Stand-in for the host's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.world.entity.Entity;

/** A damage type's tags, and who caused it. */
public final class DamageSource {
    private final Set<String> tags;
    private final Entity causing;

    public DamageSource(Entity causing, String... tags) {
        this.causing = causing;
        this.tags = Set.of(tags);
    }

    public boolean is(String tag) { return tags.contains(tag); }
    public Entity getEntity() { return causing; }
    public Entity getDirectEntity() { return causing; }
}
