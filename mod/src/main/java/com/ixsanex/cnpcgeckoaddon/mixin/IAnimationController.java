/*
 * Accessor contract letting callers read an animation controller's current AnimationBuilder.
 */
package com.ixsanex.cnpcgeckoaddon.mixin;

import software.bernie.geckolib3.core.builder.AnimationBuilder;

public interface IAnimationController {
    AnimationBuilder getCurrentAnimationBuilder();
}
