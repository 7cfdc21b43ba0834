// Stand-in for Mojang's render system: no renderer, so these do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
}
