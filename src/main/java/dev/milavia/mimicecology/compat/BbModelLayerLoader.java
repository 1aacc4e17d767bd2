/*
 * Turns a Blockbench JSON model on the classpath into a LayerDefinition of nested parts and cubes.
 * The groups and elements arrays are indexed by uuid, then the outliner's top-level uuids are
 * walked. addGroup recurses through each group's children, making a child part for every group and
 * a separate cube part for every element. Positions are converted from absolute, Y-up coordinates
 * into offsets relative to the parent part with Y pointing down. Any parse, lookup or shape error
 * is rethrown as an IllegalStateException naming the resource.
 */
package dev.milavia.mimicecology.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public final class BbModelLayerLoader {
    /**
     * The resource path starts with a slash, so getResourceAsStream resolves it from the classpath
     * root rather than from the anchor's package.
     */
    public static LayerDefinition load(Class<?> anchor, String resource, int textureWidth, int textureHeight) {
        try (InputStream stream = anchor.getResourceAsStream(resource)) {
            if (stream == null) {
                // Thrown inside the try, so the catch below wraps it a second time under its own
                // message.
                throw new IllegalStateException("Missing production model: " + resource);
            }
            var root = JsonParser.parseReader(
                    new InputStreamReader(stream, StandardCharsets.UTF_8)
            ).getAsJsonObject();
            var groups = index(root.getAsJsonArray("groups"));
            var elements = index(root.getAsJsonArray("elements"));
            var mesh = new MeshDefinition();
            // Only outliner entries that are groups become parts; loose top-level cubes are
            // skipped. The first group becomes "rig" and each later one hangs under it by its own
            // name, offset from the rig's origin, so the whole model moves with the rig.
            PartDefinition rig = null;
            // Absolute origin of the first group; later top-level groups are offset from it, not
            // from the mesh root.
            float[] rigOrigin = null;
            for (JsonElement uuid : root.getAsJsonArray("outliner")) {
                var group = groups.get(uuid.getAsString());
                if (group != null && rig == null) {
                    rigOrigin = vector(group.getAsJsonArray("origin"));
                    rig = addGroup(mesh.getRoot(), "rig", group, null, groups, elements);
                } else if (group != null) {
                    // Names are sanitised in addGroup, and addOrReplaceChild keeps only the last
                    // part given a name, so two top-level groups whose names sanitise alike
                    // replace each other under the rig.
                    addGroup(rig, group.get("name").getAsString(), group, rigOrigin, groups, elements);
                }
            }
            return LayerDefinition.create(mesh, textureWidth, textureHeight);
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load production model " + resource, exception);
        }
    }

    /**
     * Maps each object's uuid string to the object; a repeated uuid keeps the later entry, and an
     * object without a uuid throws.
     */
    private static Map<String, JsonObject> index(JsonArray array) {
        var result = new HashMap<String, JsonObject>();
        for (var value : array) {
            var object = value.getAsJsonObject();
            result.put(object.get("uuid").getAsString(), object);
        }
        return result;
    }

    private static PartDefinition addGroup(
            PartDefinition parent, String name, JsonObject group, float[] parentOrigin,
            Map<String, JsonObject> groups, Map<String, JsonObject> elements
    ) {
        // Example: a top-level group at origin (0, 10, 0) gets offset (0, 14, 0); a child at (2,
        // 16, 1) under it gets (2, -6, 1), because Y is subtracted the other way round.
        var origin = vector(group.getAsJsonArray("origin"));
        // Blockbench's Y axis points up; model parts use a downward Y, with the root placed at 24
        var nativeOffset = parentOrigin == null
                ? new float[]{origin[0], 24.0F - origin[1], origin[2]}
                : new float[]{origin[0] - parentOrigin[0], parentOrigin[1] - origin[1], origin[2] - parentOrigin[2]};
        var self = parent.addOrReplaceChild(
                safe(name), CubeListBuilder.create(),
                PartPose.offset(nativeOffset[0], nativeOffset[1], nativeOffset[2])
        );
        // Counts only this group's cubes, which keeps cube part names unique within the part even
        // when elements share a name; nested groups do not advance it.
        int cubeIndex = 0;
        for (var childValue : group.getAsJsonArray("children")) {
            var uuid = childValue.getAsString();
            var child = groups.get(uuid);
            if (child != null) {
                // The child is offset from this group's absolute origin; a uuid found in neither
                // index is skipped without error.
                addGroup(self, child.get("name").getAsString(), child, origin, groups, elements);
            } else {
                var cube = elements.get(uuid);
                if (cube != null) {
                    addCube(self, cube, origin, cubeIndex++);
                }
            }
        }
        return self;
    }

    /**
     * Each cube becomes its own child part. Its pose places the cube's pivot relative to the group
     * origin and applies the rotation there, while the box itself is drawn relative to that pivot.
     */
    private static void addCube(
            PartDefinition parent, JsonObject cube, float[] groupOrigin, int index
    ) {
        var from = vector(cube.getAsJsonArray("from"));
        var to = vector(cube.getAsJsonArray("to"));
        var origin = vector(cube.getAsJsonArray("origin"));
        var rotation = vector(cube.getAsJsonArray("rotation"));
        // Only the first two uv values of the north face are used, as the texture offset for the
        // box's standard unwrap; the other faces' uvs are ignored.
        var uv = cube.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        // With Y flipped, the cube's top becomes the box minimum: from y 0 to y 4 with pivot y 0
        // gives a box starting at -4 with height 4, so it sits above the pivot.
        var builder = CubeListBuilder.create()
                .texOffs(clamp(uv.get(0).getAsFloat()), clamp(uv.get(1).getAsFloat()))
                .addBox(
                        from[0] - origin[0], origin[1] - to[1], from[2] - origin[2],
                        to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F)
                );
        // Rotation angles are converted from degrees to radians without a sign change on any axis.
        parent.addOrReplaceChild(
                "cube_" + index + "_" + safe(cube.get("name").getAsString()), builder,
                PartPose.offsetAndRotation(
                        origin[0] - groupOrigin[0], groupOrigin[1] - origin[1], origin[2] - groupOrigin[2],
                        radians(rotation[0]), radians(rotation[1]), radians(rotation[2])
                )
        );
    }

    private static float[] vector(JsonArray array) {
        // A missing array or one with fewer than three entries throws, which load reports as a
        // failed model.
        return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
    }

    private static int clamp(float value) {
        // Rounds, then limits to 0..511 whatever texture size load was given: 513.6 becomes 511
        // and -2 becomes 0.
        return Math.max(0, Math.min(511, Math.round(value)));
    }

    private static float radians(float value) {
        return value * Mth.DEG_TO_RAD;
    }

    private static String safe(String value) {
        // Lowercases, then replaces each run of other characters with one underscore: "Left Arm!"
        // becomes "left_arm_".
        return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_");
    }

    private BbModelLayerLoader() {}
}
