// Stand-in for the host's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

public enum TooltipFlag { NORMAL }
