// Stand-in for the host's net.minecraft.core.component.DataComponentType.
package net.minecraft.core.component;

public record DataComponentType<T>(String name, Class<T> type) {}
