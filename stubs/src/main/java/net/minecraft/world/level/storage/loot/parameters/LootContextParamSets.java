// Stand-in for the host's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

/** Parameter sets are their names. */
public final class LootContextParamSets {
    public static final String CHEST = "chest";
    public static final String ENTITY = "entity";

    private LootContextParamSets() {}
}
