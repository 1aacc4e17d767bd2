// Stand-in for the host's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** A chest that holds the loot table it opens into. */
public final class RandomizableContainerBlockEntity extends BlockEntity {
    private ResourceKey<LootTable> lootTable;

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) { this.lootTable = lootTable; }
    public ResourceKey<LootTable> getLootTable() { return lootTable; }
}
