/*
 * Mixin that adds the accessor to GeckoLib's AnimationController, so any controller can be cast to
 * IAnimationController.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.mixin.IAnimationController;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;

// Exposes the controller's protected current animation builder through IAnimationController.
@Mixin(AnimationController.class)
public class MixinAnimationController implements IAnimationController {
    /**
     * Bound to the target's field; remap = false skips mapping lookup, so names must match
     * exactly.
     */
    @Shadow(remap = false) protected AnimationBuilder currentAnimationBuilder;

    @Unique
    @Override
    public AnimationBuilder getCurrentAnimationBuilder() {
        // Returns the field's reference as the controller holds it at call time.
        return currentAnimationBuilder;
    }
}
