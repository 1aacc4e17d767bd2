// Stand-in for the host's net.minecraft.world.item.component.WrittenBookContent.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Plain title and pages, without the real record's filterable wrapper.
 */
public record WrittenBookContent(String title, String author, int generation, List<Component> pages, boolean resolved) {}
