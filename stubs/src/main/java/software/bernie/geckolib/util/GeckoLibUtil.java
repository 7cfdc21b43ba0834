// Stand-in for GeckoLib's GeckoLibUtil: the instance-cache factory.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animatable.instance.*;

public final class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // GeckoLib chooses singleton or instanced caches.
        return new AnimatableInstanceCache(animatable);
    }
}
