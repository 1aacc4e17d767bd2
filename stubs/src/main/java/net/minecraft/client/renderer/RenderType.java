// Stand-in for the host's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

/**
 * Only a name and texture here.
 */
public record RenderType(String name, Identifier texture) {
    public static RenderType entityCutoutNoCull(Identifier texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType eyes(Identifier texture) { return new RenderType("eyes", texture); }
}
