// Stand-in for GeckoLib's CustomInstructionKeyframeEvent (never fired: keyframes are not loaded).
package software.bernie.geckolib.animation.keyframe.event;

public class CustomInstructionKeyframeEvent<T> {}
