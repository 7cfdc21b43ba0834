// Stand-in for GeckoLib's GeoBone: a baked bone (pivot in pixels, rotation in radians), never moved or scaled.
package software.bernie.geckolib.cache.object;

import java.util.*;
import org.joml.Vector3f;
import software.bernie.geckolib.animation.state.*;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private final Vector3f pivot, rot;
    private BoneSnapshot initialSnapshot;

    public GeoBone(String name, Vector3f pivot, Vector3f rotation) {
        this.name = name;
        this.pivot = pivot;
        rot = rotation;
    }

    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public List<GeoCube> getCubes() { return cubes; }
    public float getPivotX() { return pivot.x; }
    public float getPivotY() { return pivot.y; }
    public float getPivotZ() { return pivot.z; }
    public float getRotX() { return rot.x; }
    public float getRotY() { return rot.y; }
    public float getRotZ() { return rot.z; }
    public void setRotX(float v) { rot.x = v; }
    public void setRotY(float v) { rot.y = v; }
    /**
     * Offset is always 0 and scale always 1 in this stub, unlike GeckoLib, whose snapshot copies
     * the bone's current position, rotation and scale.
     */
    public BoneSnapshot saveSnapshot() { return new BoneSnapshot(0, 0, 0, rot.x, rot.y, rot.z, 1, 1, 1); }

    public void saveInitialSnapshot() {
        if (initialSnapshot == null) initialSnapshot = saveSnapshot();
    }

    public BoneSnapshot getInitialSnapshot() { return initialSnapshot; }
}
