// Stand-in for Minecraft's dynamic texture: an image held for drawing.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.*;

public record DynamicTexture(NativeImage image) {
}
