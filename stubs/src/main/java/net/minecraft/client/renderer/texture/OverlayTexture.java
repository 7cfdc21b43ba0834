// Stand-in for Minecraft's overlay texture coordinates (the red hurt tint is v = 3, none is v = 10).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    public static int pack(int u, int v) { return u | v << 16; }
    public static int u(float u) { return (int) (u * 15.0F); }
}
