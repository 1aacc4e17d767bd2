// Stand-in for the host's net.minecraft.world.level.storage.loot.parameters.LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

/** Parameters are their names. */
public final class LootContextParams {
    /**
     * Plain strings here; the real parameters are typed keys.
     */
    public static final String THIS_ENTITY = "this_entity";
    public static final String ORIGIN = "origin";
    public static final String DAMAGE_SOURCE = "damage_source";
    public static final String ATTACKING_ENTITY = "attacking_entity";
    public static final String DIRECT_ATTACKING_ENTITY = "direct_attacking_entity";

    private LootContextParams() {}
}
