// Stand-in for GeckoLib's ParticleKeyframeEvent (never fired: keyframes are not loaded).
package software.bernie.geckolib.animation.keyframe.event;

public class ParticleKeyframeEvent<T> {}
