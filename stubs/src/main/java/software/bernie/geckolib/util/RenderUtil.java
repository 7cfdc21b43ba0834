// Stand-in for GeckoLib's RenderUtil: the pivot and rotation steps of walking a baked model.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.*;
import org.joml.*;
import software.bernie.geckolib.cache.object.*;

public final class RenderUtil {
    public static void translateToPivotPoint(PoseStack pose, GeoCube cube) { move(pose, cube.pivot(), 1); }
    public static void translateAwayFromPivotPoint(PoseStack pose, GeoCube cube) { move(pose, cube.pivot(), -1); }
    public static void translateToPivotPoint(PoseStack pose, GeoBone bone) { move(pose, pivot(bone), 1); }
    public static void translateAwayFromPivotPoint(PoseStack pose, GeoBone bone) { move(pose, pivot(bone), -1); }

    public static void rotateMatrixAroundCube(PoseStack pose, GeoCube cube) {
        Vector3f r = cube.rotation();
        pose.mulPose(new Quaternionf().rotationZYX(r.z, r.y, r.x));
    }

    private static Vector3f pivot(GeoBone bone) { return new Vector3f(bone.getPivotX(), bone.getPivotY(), bone.getPivotZ()); }

    // Pivots are in pixels, 16 to a block.
    private static void move(PoseStack pose, Vector3f pivot, float sign) {
        pose.translate(pivot.x * sign / 16, pivot.y * sign / 16, pivot.z * sign / 16);
    }
}
