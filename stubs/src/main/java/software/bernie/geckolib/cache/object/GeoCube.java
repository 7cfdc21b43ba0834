// Stand-in for GeckoLib's GeoCube: a baked cube (pivot in pixels, rotation in radians).
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoCube(GeoQuad[] quads, Vector3f pivot, Vector3f rotation) {
}
