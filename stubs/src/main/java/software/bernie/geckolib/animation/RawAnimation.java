// Stand-in for GeckoLib's RawAnimation: the stages (animation name, loop type) to play in order.
package software.bernie.geckolib.animation;

import java.util.*;
import software.bernie.geckolib.animation.Animation.*;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenLoop(String name) { return then(name, LoopType.LOOP); }
    public RawAnimation thenPlay(String name) { return then(name, LoopType.DEFAULT); }
    public RawAnimation thenPlayAndHold(String name) { return then(name, LoopType.HOLD_ON_LAST_FRAME); }

    public RawAnimation then(String name, LoopType loopType) {
        stages.add(new Stage(name, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }
    public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    public int hashCode() { return stages.hashCode(); }
    /**
     * GeckoLib's stages also carry an extra play count; these hold only the name and loop type.
     */
    public record Stage(String animationName, LoopType loopType) {}
}
