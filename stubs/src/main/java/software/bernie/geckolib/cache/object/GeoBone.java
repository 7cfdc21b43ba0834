// Stand-in for GeckoLib's GeoBone: a bone of a baked model (pivot in pixels, rotation in radians).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;
import software.bernie.geckolib.animation.state.BoneSnapshot;

public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private final Vector3f pivot, rot, pos = new Vector3f(), scale = new Vector3f(1);
    private BoneSnapshot initialSnapshot;

    public GeoBone(GeoBone parent, String name, Vector3f pivot, Vector3f rotation) {
        this.parent = parent;
        this.name = name;
        this.pivot = pivot;
        this.rot = rotation;
    }

    public String getName() { return name; }
    public GeoBone getParent() { return parent; }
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
    public void setRotZ(float v) { rot.z = v; }
    public float getPosX() { return pos.x; }
    public float getPosY() { return pos.y; }
    public float getPosZ() { return pos.z; }
    public float getScaleX() { return scale.x; }
    public float getScaleY() { return scale.y; }
    public float getScaleZ() { return scale.z; }

    public BoneSnapshot saveSnapshot() {
        return new BoneSnapshot(pos.x, pos.y, pos.z, rot.x, rot.y, rot.z, scale.x, scale.y, scale.z);
    }

    public void saveInitialSnapshot() {
        if (initialSnapshot == null) initialSnapshot = saveSnapshot();
    }

    public BoneSnapshot getInitialSnapshot() { return initialSnapshot; }
}
