// Stand-in for GeckoLib's BakedGeoModel: a baked model's bone tree, and its bones by name.
package software.bernie.geckolib.cache.object;

import java.util.*;

public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bones) {
    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }
}
