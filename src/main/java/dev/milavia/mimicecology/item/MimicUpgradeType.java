/*
 * The three kinds of upgrade a MimicUpgradeItem can carry.
 */
package dev.milavia.mimicecology.item;

public enum MimicUpgradeType { POCKET, PLATING, LURE }
