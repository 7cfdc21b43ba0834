// Stand-in for GeckoLib's GeoVertex: a corner in blocks (no texture coordinates: nothing draws).
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoVertex(Vector3f position) {
}
