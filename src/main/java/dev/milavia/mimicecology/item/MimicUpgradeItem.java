/*
 * Item that carries one MimicUpgradeType fixed at construction, which upgradeType() returns; it
 * has no behavior of its own.
 */
package dev.milavia.mimicecology.item;

import net.minecraft.world.item.Item;

public final class MimicUpgradeItem extends Item {
    private final MimicUpgradeType upgradeType;

    public MimicUpgradeItem(MimicUpgradeType upgradeType, Properties properties) {
        super(properties);
        this.upgradeType = upgradeType;
    }

    public MimicUpgradeType upgradeType() { return upgradeType; }
}
