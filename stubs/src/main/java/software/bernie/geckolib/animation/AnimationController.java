// Stand-in for GeckoLib's AnimationController: runs its state handler, plays its RawAnimation's stages in time.
package software.bernie.geckolib.animation;

import java.util.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.animation.Animation.*;
import software.bernie.geckolib.animation.keyframe.event.*;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private int transitionTicks, stage;
    private RawAnimation raw;
    private Animation current;
    private double start;
    private boolean finished;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return raw; }
    public Animation getCurrentAnimation() { return current; }
    public boolean hasAnimationFinished() { return finished; }

    public AnimationController<T> transitionLength(int ticks) {
        transitionTicks = ticks;
        return this;
    }

    // Keyframes are not loaded: these handlers never run.
    public AnimationController<T> setCustomInstructionKeyframeHandler(CustomKeyframeHandler<T> h) { return this; }
    public AnimationController<T> setSoundKeyframeHandler(SoundKeyframeHandler<T> h) { return this; }
    public AnimationController<T> setParticleKeyframeHandler(ParticleKeyframeHandler<T> h) { return this; }

    public void setAnimation(RawAnimation animation) {
        if (!Objects.equals(animation, raw)) forceAnimationReset(animation);
    }

    public void forceAnimationReset() { forceAnimationReset(raw); }

    private void forceAnimationReset(RawAnimation animation) {
        raw = animation;
        current = null;
        stage = 0;
        finished = false;
        // GeckoLib spends the transition ticks blending the bones into the first pose before
        // playing; here they only push the start back, and nothing is blended.
        start = animatable.getTick(animatable) + transitionTicks;
    }

    // Runs the handler, then moves through the stages by the animatable's tick, with lengths from the given file.
    public void process(AnimationState<T> state, Map<String, Animation> animations) {
        state.controller = this;
        if (handler.handle(state) == PlayState.STOP) {
            forceAnimationReset(null);
            return;
        }
        double time = animatable.getTick(animatable) - start;
        for (; raw != null && stage < raw.getAnimationStages().size(); stage++) {
            RawAnimation.Stage s = raw.getAnimationStages().get(stage);
            // Names missing from the file are skipped.
            if ((current = animations.get(s.animationName())) == null) continue;
            LoopType loop = s.loopType() == LoopType.DEFAULT ? current.loopType() : s.loopType();
            if (loop == LoopType.LOOP || time < current.length()) return;
            if (finished = loop == LoopType.HOLD_ON_LAST_FRAME) return;
            time -= current.length();
            start += current.length();
        }
        current = null;
        finished = raw != null;
    }

    public interface AnimationStateHandler<A extends GeoAnimatable> { PlayState handle(AnimationState<A> state); }
    public interface CustomKeyframeHandler<A extends GeoAnimatable> { void handle(CustomInstructionKeyframeEvent<A> event); }
    public interface SoundKeyframeHandler<A extends GeoAnimatable> { void handle(SoundKeyframeEvent<A> event); }
    public interface ParticleKeyframeHandler<A extends GeoAnimatable> { void handle(ParticleKeyframeEvent<A> event); }
}
