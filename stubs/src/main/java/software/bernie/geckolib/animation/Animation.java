// Stand-in for GeckoLib's Animation: a named animation of a loaded file (length in ticks), without keyframes.
package software.bernie.geckolib.animation;

public record Animation(String name, double length, LoopType loopType) {
    public enum LoopType { DEFAULT, PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
