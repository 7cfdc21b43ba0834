// Stand-in for GeckoLib's AnimationState: what a controller's state handler is given.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.*;

public class AnimationState<T extends GeoAnimatable> {
    AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick) {}
    public AnimationController<T> getController() { return controller; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
