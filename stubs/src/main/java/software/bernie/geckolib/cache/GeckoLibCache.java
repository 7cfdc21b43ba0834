// Stand-in for GeckoLib's GeckoLibCache: bakes every geo and animation file under assets/ on the class path, once.
package software.bernie.geckolib.cache;

import com.google.gson.*;
import java.io.Reader;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.Animation.LoopType;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.loading.object.BakedAnimations;

public final class GeckoLibCache {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, BakedAnimations> ANIMATIONS = new HashMap<>();
    private static final String[] FACES = {"north", "south", "east", "west", "up", "down"};
    // Corner bits: 1 = high x, 2 = high y, 4 = high z; each face from its top left, clockwise as seen from outside.
    private static final int[][] CORNERS = {{3, 2, 0, 1}, {6, 7, 5, 4}, {7, 3, 1, 5}, {2, 6, 4, 0}, {2, 3, 7, 6}, {4, 5, 1, 0}};

    // Loading this class, on first use, stands for the game's resource load.
    static {
        try {
            for (URL url : Collections.list(GeckoLibCache.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                try {
                    if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    // open already
                }
                Path root = Path.of(uri);
                Files.walk(root).filter(Files::isRegularFile).forEach(file -> load(root, file));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the assets", e);
        }
    }

    public static Map<ResourceLocation, BakedGeoModel> getBakedModels() { return MODELS; }

    public static Map<ResourceLocation, BakedAnimations> getBakedAnimations() { return ANIMATIONS; }

    private static void load(Path root, Path file) {
        String name = root.relativize(file).toString().replace('\\', '/');
        String path = name.substring(name.indexOf('/') + 1);
        boolean geo = path.startsWith("geo/") && path.endsWith(".geo.json");
        if (!geo && !(path.startsWith("animations/") && path.endsWith(".json"))) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(name.substring(0, name.indexOf('/')), path);
            if (geo) MODELS.putIfAbsent(id, bakeModel(json));
            else ANIMATIONS.putIfAbsent(id, bakeAnimations(json));
        } catch (Exception e) {
            System.err.println("Skipping " + file + ": " + e);
        }
    }

    private static BakedAnimations bakeAnimations(JsonObject json) {
        Map<String, Animation> animations = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("animations").entrySet()) {
            JsonObject a = entry.getValue().getAsJsonObject();
            String loop = a.has("loop") ? a.get("loop").getAsString() : "false";
            LoopType type = loop.equals("false") ? LoopType.PLAY_ONCE
                : loop.equals("hold_on_last_frame") ? LoopType.HOLD_ON_LAST_FRAME : LoopType.LOOP;
            animations.put(entry.getKey(), new Animation(entry.getKey(), number(a, "animation_length", 0) * 20, type));
        }
        return new BakedAnimations(animations);
    }

    private static BakedGeoModel bakeModel(JsonObject json) {
        JsonObject geometry = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        JsonObject description = geometry.getAsJsonObject("description");
        float[] texture = {number(description, "texture_width", 64), number(description, "texture_height", 64)};
        Map<String, JsonObject> jsons = new LinkedHashMap<>();
        for (JsonElement bone : geometry.getAsJsonArray("bones")) {
            jsons.put(bone.getAsJsonObject().get("name").getAsString(), bone.getAsJsonObject());
        }
        BakedGeoModel model = new BakedGeoModel(new ArrayList<>(), new HashMap<>());
        for (String name : jsons.keySet()) bakeBone(name, jsons, model, texture);
        return model;
    }

    // Bakes a bone after its parent. Positions are mirrored in x, as GeckoLib models are.
    private static GeoBone bakeBone(String name, Map<String, JsonObject> jsons, BakedGeoModel model, float[] texture) {
        GeoBone bone = model.bones().get(name);
        if (bone != null) return bone;
        JsonObject json = jsons.get(name);
        String parentName = json.has("parent") ? json.get("parent").getAsString() : "";
        GeoBone parent = jsons.containsKey(parentName) ? bakeBone(parentName, jsons, model, texture) : null;
        model.bones().put(name, bone = new GeoBone(parent, name, pivot(json), rotation(json)));
        (parent == null ? model.topLevelBones() : parent.getChildBones()).add(bone);
        if (json.has("cubes")) {
            for (JsonElement cube : json.getAsJsonArray("cubes")) bone.getCubes().add(bakeCube(cube.getAsJsonObject(), texture));
        }
        bone.saveInitialSnapshot();
        return bone;
    }

    private static GeoCube bakeCube(JsonObject json, float[] texture) {
        float[] o = floats(json, "origin"), s = floats(json, "size");
        float inflate = number(json, "inflate", 0), w = s[0], h = s[1], d = s[2];
        Vector3f[] corners = new Vector3f[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new Vector3f((i & 1) == 0 ? o[0] + w + inflate : o[0] - inflate,
                (i & 2) == 0 ? o[1] - inflate : o[1] + h + inflate,
                (i & 4) == 0 ? o[2] - inflate : o[2] + d + inflate).mul(-1 / 16F, 1 / 16F, 1 / 16F);
        }
        // Box UV: each face's place (u, v, width, height) from the cube's uv corner, in the usual layout.
        float[][] box = {{d, d, w, h}, {2 * d + w, d, w, h}, {d + w, d, d, h}, {0, d, d, h}, {d, 0, w, d}, {d + w, 0, w, d}};
        JsonElement uv = json.get("uv");
        float[] at = uv != null && uv.isJsonArray() ? floats(json, "uv") : new float[3];
        GeoQuad[] quads = new GeoQuad[6];
        for (int f = 0; f < 6; f++) {
            float[] r = box[f];
            if (uv != null && uv.isJsonObject()) {
                // Per-face UV; a face without one is left out.
                JsonObject face = uv.getAsJsonObject().getAsJsonObject(FACES[f]);
                if (face == null) continue;
                float[] a = floats(face, "uv"), size = floats(face, "uv_size");
                r = new float[] {a[0], a[1], size[0], size[1]};
            }
            GeoVertex[] vertices = new GeoVertex[4];
            for (int k = 0; k < 4; k++) {
                vertices[k] = new GeoVertex(corners[CORNERS[f][k]],
                    (at[0] + r[0] + (k == 1 || k == 2 ? r[2] : 0)) / texture[0],
                    (at[1] + r[1] + (k > 1 ? r[3] : 0)) / texture[1]);
            }
            quads[f] = new GeoQuad(vertices);
        }
        return new GeoCube(quads, pivot(json), rotation(json), new Vector3f(s), inflate);
    }

    private static Vector3f pivot(JsonObject json) { return new Vector3f(floats(json, "pivot")).mul(-1, 1, 1); }

    // Degrees to radians, x and y turned round as for a model mirrored in x.
    private static Vector3f rotation(JsonObject json) {
        return new Vector3f(floats(json, "rotation")).mul((float) Math.PI / 180).mul(-1, -1, 1);
    }

    private static float number(JsonObject json, String key, float fallback) {
        return json != null && json.has(key) ? json.get(key).getAsFloat() : fallback;
    }

    private static float[] floats(JsonObject json, String key) {
        float[] values = new float[3];
        JsonArray array = json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
        for (int i = 0; i < array.size(); i++) values[i] = array.get(i).getAsFloat();
        return values;
    }
}
