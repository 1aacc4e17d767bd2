// Stand-in for the host's net.minecraft.client.model.geom.builders.CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Boxes as origin and size; texture offsets are not kept, since nothing is textured. */
public final class CubeListBuilder {
    final List<float[]> boxes = new ArrayList<>();

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { boxes.add(new float[]{x, y, z, width, height, depth}); return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) { return addBox(x, y, z, width, height, depth); }
}
