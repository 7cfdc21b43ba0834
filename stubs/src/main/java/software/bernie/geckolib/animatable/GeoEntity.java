// Stand-in for GeckoLib's GeoEntity: an animated entity, whose clock is its tick count.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.*;

public interface GeoEntity extends GeoAnimatable {
    default double getTick(Object entity) { return ((Entity) entity).tickCount; }
}
