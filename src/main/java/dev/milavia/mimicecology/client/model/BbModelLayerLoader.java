/*
 * Builds a model layer from a JSON model resource. Its "groups" and "elements" arrays hold bones
 * and cubes keyed by uuid, and "outliner" lists the root bones. load indexes both arrays before
 * walking the outliner, because each group's "children" names bones and cubes only by uuid.
 * addGroup then recurses, making a part for each bone and a separate child part for each cube
 * through addCube. Positions become offsets from the parent's origin, with Y flipped.
 */
package dev.milavia.mimicecology.client.model;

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

final class BbModelLayerLoader {
    /**
     * Every failure is rethrown by the catch as one IllegalStateException that names the resource
     * and keeps the original as its cause. This includes the missing-resource exception thrown
     * inside the try.
     */
    static LayerDefinition load(final String resource, final float uvScale) {
        try (InputStream stream = BbModelLayerLoader.class.getResourceAsStream(resource)) {
            if (stream == null) throw new IllegalStateException("Missing production model: " + resource);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, JsonObject> groups = index(json.getAsJsonArray("groups"));
            Map<String, JsonObject> cubes = index(json.getAsJsonArray("elements"));
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition rig = null;
            float[] rigOrigin = null;
            // A root outliner entry that names a cube finds no group and is skipped, so that cube
            // is not loaded.
            for (JsonElement root : json.getAsJsonArray("outliner")) {
                JsonObject group = groups.get(root.getAsString());
                // The first root group is added under the fixed name "rig", which MimicKingModel
                // looks up; each later one hangs under it by its own name, offset from its origin.
                if (group != null && rig == null) {
                    rigOrigin = vector(group.getAsJsonArray("origin"));
                    rig = addGroup(mesh.m_171576_(), "rig", group, null, groups, cubes, uvScale);
                } else if (group != null) {
                    addGroup(rig, group.get("name").getAsString(), group, rigOrigin, groups, cubes, uvScale);
                }
            }
            // This size matches the 0 to 511 range that clamp keeps texture offsets in.
            return LayerDefinition.m_171565_(mesh, 512, 512);
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load " + resource, exception);
        }
    }

    /**
     * A repeated uuid keeps the later entry, and an entry without "uuid" fails the whole load.
     */
    private static Map<String, JsonObject> index(final JsonArray values) {
        Map<String, JsonObject> result = new HashMap<>();
        for (JsonElement element : values) {
            JsonObject value = element.getAsJsonObject();
            result.put(value.get("uuid").getAsString(), value);
        }
        return result;
    }

    /**
     * Without a parent origin the pose is absolute, with Y measured down from 24, so an origin of
     * (0, 8, 0) gives a pose of (0, 16, 0). Otherwise the pose is the offset from the parent
     * origin with Y flipped, so a parent Y of 8 and a child Y of 12 give -4.
     */
    private static PartDefinition addGroup(final PartDefinition parent, final String name, final JsonObject group,
            final float[] parentOrigin, final Map<String, JsonObject> groups,
            final Map<String, JsonObject> cubes, final float uvScale) {
        float[] origin = vector(group.getAsJsonArray("origin"));
        float x = parentOrigin == null ? origin[0] : origin[0] - parentOrigin[0];
        float y = parentOrigin == null ? 24F - origin[1] : parentOrigin[1] - origin[1];
        float z = parentOrigin == null ? origin[2] : origin[2] - parentOrigin[2];
        PartDefinition part = parent.m_171599_(safe(name), CubeListBuilder.m_171558_(),
                PartPose.m_171419_(x, y, z));
        // Counts only cubes that are actually found, so cube part names stay distinct within a
        // group even when two cubes share a name.
        int cubeIndex = 0;
        for (JsonElement child : group.getAsJsonArray("children")) {
            String uuid = child.getAsString();
            JsonObject childGroup = groups.get(uuid);
            if (childGroup != null) {
                addGroup(part, childGroup.get("name").getAsString(), childGroup, origin, groups, cubes, uvScale);
            } else {
                JsonObject cube = cubes.get(uuid);
                if (cube != null) addCube(part, cube, origin, cubeIndex++, uvScale);
            }
        }
        return part;
    }

    /**
     * The box is placed relative to the cube's own pivot, and the pivot relative to the group
     * origin, both with Y flipped. For example, from (2, 0, 2), to (6, 4, 6) and origin (4, 0, 4)
     * give a box at (-2, -4, -2) of size 4 by 4 by 4.
     */
    private static void addCube(final PartDefinition parent, final JsonObject cube, final float[] groupOrigin,
            final int index, final float uvScale) {
        float[] from = vector(cube.getAsJsonArray("from"));
        float[] to = vector(cube.getAsJsonArray("to"));
        float[] origin = vector(cube.getAsJsonArray("origin"));
        float[] rotation = vector(cube.getAsJsonArray("rotation"));
        JsonArray uv = cube.getAsJsonObject("faces").getAsJsonObject("north").getAsJsonArray("uv");
        // Only the north face's first two uv values set the texture offset. With uvScale 2, a uv
        // of (10.3, 300) becomes (21, 511) after rounding and clamping.
        CubeListBuilder builder = CubeListBuilder.m_171558_()
                .m_171514_(clamp(uv.get(0).getAsFloat() * uvScale), clamp(uv.get(1).getAsFloat() * uvScale))
                .m_171488_(from[0] - origin[0], origin[1] - to[1], from[2] - origin[2],
                        to[0] - from[0], to[1] - from[1], to[2] - from[2],
                        new CubeDeformation(cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0F));
        parent.m_171599_("cube_" + index + "_" + safe(cube.get("name").getAsString()), builder,
                PartPose.m_171423_(origin[0] - groupOrigin[0], groupOrigin[1] - origin[1],
                        origin[2] - groupOrigin[2], radians(rotation[0]), radians(rotation[1]),
                        radians(rotation[2])));
    }

    private static float[] vector(final JsonArray value) {
        return new float[] {value.get(0).getAsFloat(), value.get(1).getAsFloat(), value.get(2).getAsFloat()};
    }

    private static int clamp(final float value) {
        return Math.max(0, Math.min(511, Math.round(value)));
    }

    private static float radians(final float value) {
        return value * Mth.DEG_TO_RAD;
    }

    /**
     * Lowercases the name and turns each run of other characters into one underscore, so "Front
     * Left-Leg" becomes "front_left_leg".
     */
    private static String safe(final String value) {
        return value.toLowerCase().replaceAll("[^a-z0-9_]+", "_");
    }

    private BbModelLayerLoader() {}
}
