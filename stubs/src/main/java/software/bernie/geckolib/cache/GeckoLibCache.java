// Stand-in for GeckoLib's GeckoLibCache: bakes every geo and animation file on the class path, once.
package software.bernie.geckolib.cache;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import org.joml.Vector3f;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.animation.Animation.*;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.loading.object.*;

public final class GeckoLibCache {
    private static final String[] FACES = {"north", "south", "east", "west", "up", "down"};
    // Corner bits: 1 = high x, 2 = high y, 4 = high z.
    private static final int[][] CORNERS = {{3, 2, 0, 1}, {6, 7, 5, 4}, {7, 3, 1, 5}, {2, 6, 4, 0}, {2, 3, 7, 6}, {4, 5, 1, 0}};
    // Loading this class, on first use, stands for the game's resource load.
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = load("geo", ".geo.json", GeckoLibCache::bakeModel);
    private static final Map<ResourceLocation, BakedAnimations> ANIMATIONS = load("animations", ".json", GeckoLibCache::bakeAnimations);

    public static Map<ResourceLocation, BakedGeoModel> getBakedModels() { return MODELS; }
    public static Map<ResourceLocation, BakedAnimations> getBakedAnimations() { return ANIMATIONS; }

    private static <T> Map<ResourceLocation, T> load(String folder, String suffix, Function<JsonObject, T> baker) {
        Map<ResourceLocation, T> baked = new HashMap<>();
        ResourceManager.listResources(folder, id -> id.getPath().endsWith(suffix)).forEach((id, file) -> {
            try (Reader reader = Files.newBufferedReader(file)) {
                baked.put(id, baker.apply(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (Exception e) {
                System.err.println("Skipping " + file + ": " + e);
            }
        });
        return baked;
    }

    private static BakedAnimations bakeAnimations(JsonObject json) {
        Map<String, Animation> animations = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("animations").entrySet()) {
            JsonObject a = entry.getValue().getAsJsonObject();
            String loop = a.has("loop") ? a.get("loop").getAsString() : "false";
            // Any loop value but false and hold_on_last_frame gives LOOP, so a play_once string
            // loops here while GeckoLib plays it once.
            LoopType type = loop.equals("false") ? LoopType.PLAY_ONCE
                : loop.equals("hold_on_last_frame") ? LoopType.HOLD_ON_LAST_FRAME : LoopType.LOOP;
            // Without animation_length the length is 0 here, where GeckoLib works it out from the
            // last keyframe.
            animations.put(entry.getKey(), new Animation(entry.getKey(), number(a, "animation_length", 0) * 20, type));
        }
        return new BakedAnimations(animations);
    }

    private static BakedGeoModel bakeModel(JsonObject json) {
        Map<String, JsonObject> jsons = new LinkedHashMap<>();
        for (JsonElement bone : json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones"))
            jsons.put(bone.getAsJsonObject().get("name").getAsString(), bone.getAsJsonObject());
        BakedGeoModel model = new BakedGeoModel(new ArrayList<>(), new HashMap<>());
        for (String name : jsons.keySet()) bakeBone(name, jsons, model);
        return model;
    }

    // Bakes a bone after its parent. Positions are mirrored in x, as GeckoLib models are.
    private static GeoBone bakeBone(String name, Map<String, JsonObject> jsons, BakedGeoModel model) {
        GeoBone bone = model.bones().get(name);
        if (bone != null) return bone;
        JsonObject json = jsons.get(name);
        String parentName = json.has("parent") ? json.get("parent").getAsString() : "";
        GeoBone parent = jsons.containsKey(parentName) ? bakeBone(parentName, jsons, model) : null;
        model.bones().put(name, bone = new GeoBone(name, pivot(json), rotation(json)));
        (parent == null ? model.topLevelBones() : parent.getChildBones()).add(bone);
        if (json.has("cubes")) for (JsonElement cube : json.getAsJsonArray("cubes")) bone.getCubes().add(bakeCube(cube.getAsJsonObject()));
        bone.saveInitialSnapshot();
        return bone;
    }

    private static GeoCube bakeCube(JsonObject json) {
        float[] o = floats(json, "origin"), s = floats(json, "size");
        // A cube without inflate gets 0 here; GeckoLib falls back to the bone's inflate.
        float inflate = number(json, "inflate", 0);
        Vector3f[] corners = new Vector3f[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new Vector3f((i & 1) == 0 ? o[0] + s[0] + inflate : o[0] - inflate,
                (i & 2) == 0 ? o[1] - inflate : o[1] + s[1] + inflate,
                (i & 4) == 0 ? o[2] - inflate : o[2] + s[2] + inflate).mul(-1 / 16F, 1 / 16F, 1 / 16F);
        }
        JsonObject faces = json.get("uv") instanceof JsonObject perFace ? perFace : null;
        GeoQuad[] quads = new GeoQuad[6];
        for (int f = 0; f < 6; f++) {
            // With per-face UV, a face without one is left out.
            if (faces != null && faces.getAsJsonObject(FACES[f]) == null) continue;
            GeoVertex[] vertices = new GeoVertex[4];
            for (int k = 0; k < 4; k++) vertices[k] = new GeoVertex(corners[CORNERS[f][k]]);
            quads[f] = new GeoQuad(vertices);
        }
        return new GeoCube(quads, pivot(json), rotation(json));
    }

    private static Vector3f pivot(JsonObject json) { return new Vector3f(floats(json, "pivot")).mul(-1, 1, 1); }

    // Degrees to radians, x and y turned round as for a model mirrored in x.
    private static Vector3f rotation(JsonObject json) {
        return new Vector3f(floats(json, "rotation")).mul((float) Math.PI / 180).mul(-1, -1, 1);
    }

    private static float number(JsonObject json, String key, float fallback) {
        return json.has(key) ? json.get(key).getAsFloat() : fallback;
    }

    private static float[] floats(JsonObject json, String key) {
        float[] values = new float[3];
        JsonArray array = json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
        for (int i = 0; i < array.size(); i++) values[i] = array.get(i).getAsFloat();
        return values;
    }
}
