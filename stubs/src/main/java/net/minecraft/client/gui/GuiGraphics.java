// Stand-in for Minecraft's GuiGraphics: draws nothing; keeps the strings, tooltips and textures drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();
    public final List<ResourceLocation> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    /**
     * This is empty, so no rectangle is drawn or recorded, whereas Minecraft fills the area with
     * the colour.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(texture);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(texture);
    }

    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tooltips.add(String.join("", lines.stream().map(FormattedCharSequence::text).toList()));
    }

    public void flush() {}
    /**
     * Scissor calls do nothing here, so drawing is not clipped as it is in Minecraft.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}
    public void disableScissor() {}
}
