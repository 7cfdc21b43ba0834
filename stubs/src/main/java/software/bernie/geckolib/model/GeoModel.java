// Stand-in for GeckoLib's GeoModel: an animatable's model, texture and animation file; runs its animations.
package software.bernie.geckolib.model;

import java.util.*;
import net.minecraft.resources.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.*;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.loading.object.*;

public abstract class GeoModel<T extends GeoAnimatable> {
    private BakedGeoModel lastModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = GeckoLibCache.getBakedModels().get(location);
        if (model == null) throw new IllegalStateException("Unable to find model " + location);
        return lastModel = model;
    }

    public Optional<GeoBone> getBone(String name) { return lastModel == null ? Optional.empty() : lastModel.getBone(name); }
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> state) {}

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        // A missing animation file gives an empty map and skipped stages here; GeckoLib throws
        // when asked for an animation from a file it cannot find.
        BakedAnimations file = GeckoLibCache.getBakedAnimations().get(getAnimationResource(animatable));
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) controller.process(state, file == null ? Map.of() : file.animations());
    }
}
