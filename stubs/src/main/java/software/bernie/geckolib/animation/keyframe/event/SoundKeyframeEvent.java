// Stand-in for GeckoLib's SoundKeyframeEvent (never fired: keyframes are not loaded).
package software.bernie.geckolib.animation.keyframe.event;

public class SoundKeyframeEvent<T> {}
