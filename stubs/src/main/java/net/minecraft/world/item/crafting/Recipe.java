// Stand-in for the host's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {}
