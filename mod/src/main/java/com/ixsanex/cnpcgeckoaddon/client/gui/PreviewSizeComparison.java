/*
 * Draws two panels, side by side or stacked, each with a filled outlined box at one shared scale:
 * one for the model's size and one for the configured hitbox, plus a title and size line. The
 * boxes are painted once into a NativeImage registered as a dynamic texture; later render calls
 * only blit it and redraw the stored text until the width, any size or the language changes. close
 * releases the texture, and tooltip uses the width and height from the last rebuild to tell which
 * panel the mouse is over.
 */
package com.ixsanex.cnpcgeckoaddon.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the model bounds next to the configured hitbox, both to the same scale.
 * The drawing is cached in a dynamic texture until its inputs change.
 */
public final class PreviewSizeComparison implements AutoCloseable {
    /**
     * Null means nothing is cached, which forces a rebuild and disables tooltips.
     */
    private ResourceLocation texture;
    private Language language;
    private int width;
    private int height;
    private float modelW, modelH, boxW, boxH;
    private final String[] titles = new String[2];
    private final String[] values = new String[2];

    /**
     * Below 176 pixels the panels stack, so the control needs 88 pixels of height instead of 46.
     */
    public static int heightFor(int controlWidth) {
        return controlWidth < 176 ? 88 : 46;
    }

    public void render(GuiGraphics graphics, Font font, int left, int top, int controlWidth,
                       float modelW, float modelH, float boxW, float boxH) {
        // Sizes are clamped before comparing, so the stored values are the clamped ones and the
        // scale never divides by zero.
        modelW = Math.max(0.01F, modelW);
        modelH = Math.max(0.01F, modelH);
        boxW = Math.max(0.01F, boxW);
        boxH = Math.max(0.01F, boxH);
        // Floats are compared exactly, so only identical inputs in the same language reuse the
        // cached texture.
        if (texture == null || width != controlWidth || this.modelW != modelW || this.modelH != modelH
            || this.boxW != boxW || this.boxH != boxH || language != Language.getInstance()) {
            // Releases the previous texture before a new one is registered.
            close();
            width = controlWidth;
            height = heightFor(controlWidth);
            this.modelW = modelW;
            this.modelH = modelH;
            this.boxW = boxW;
            this.boxH = boxH;
            language = Language.getInstance();
            boolean vertical = controlWidth < 176;
            int panelW = vertical ? controlWidth : controlWidth / 2;
            int panelH = vertical ? height / 2 : height;
            // One scale fits the largest of the four sizes, leaving 27 pixels of height and 12 of
            // width; a 200-wide control gives 100x46 panels and, with a largest size of 2,
            // min(19/2, 88/2) = 9.5 pixels per block.
            float exactScale = Math.min((panelH - 27) / Math.max(Math.max(modelW, modelH), Math.max(boxW, boxH)),
                (panelW - 12) / Math.max(Math.max(modelW, modelH), Math.max(boxW, boxH)));
            NativeImage image = new NativeImage(controlWidth, height, true);
            for (int i = 0; i < 2; i++) {
                int x0 = (vertical ? 0 : panelW * i) + 6;
                int y0 = vertical ? panelH * i : 0;
                float w = i == 0 ? modelW : boxW;
                float h = i == 0 ? modelH : boxH;
                // At least 2 pixels, so both outline edges stay visible for tiny sizes.
                int guideW = Math.max(2, Math.round(w * exactScale));
                int guideH = Math.max(2, Math.round(h * exactScale));
                int bottom = y0 + panelH - 4;
                int guideY = bottom - guideH;
                int outline = i == 0 ? 0xFFFFFFFF : 0xFF55FF55;
                image.fillRect(x0, guideY, guideW, guideH, i == 0 ? 0x66FFFFFF : 0x6655FF55);
                image.fillRect(x0, guideY, guideW, 1, outline);
                image.fillRect(x0, bottom - 1, guideW, 1, outline);
                image.fillRect(x0, guideY, 1, guideH, outline);
                image.fillRect(x0 + guideW - 1, guideY, 1, guideH, outline);
                titles[i] = font.plainSubstrByWidth((i == 0 ? "A " : "B ")
                    + GuiGeckoEditor.text(i == 0 ? "model_bounds" : "configured_hitbox"), panelW - 12);
                values[i] = font.plainSubstrByWidth(String.format(Locale.ROOT, "%.2f×%.2f ", w, h)
                    + GuiGeckoEditor.text("blocks"), panelW - 12);
            }
            texture = Minecraft.getInstance().getTextureManager().register("gecko_size_comparison", new DynamicTexture(image));
        }
        graphics.blit(texture, left, top, 0F, 0F, controlWidth, height, controlWidth, height);
        boolean vertical = controlWidth < 176;
        for (int i = 0; i < 2; i++) {
            // Text positions repeat the box layout, offset by the control's screen position.
            int x = left + (vertical ? 0 : controlWidth / 2 * i) + 6;
            int y = top + (vertical ? height / 2 * i : 0);
            int color = i == 0 ? 0xFFFFFF : 0xAAFFAA;
            graphics.drawString(font, titles[i], x, y + 2, color, false);
            graphics.drawString(font, values[i], x, y + 13, color, false);
        }
    }

    public String tooltip(int mouseX, int mouseY) {
        // Coordinates are relative to the control's top-left corner; outside it, or before any
        // render, the empty string means no tooltip.
        if (texture == null || mouseX < 0 || mouseX >= width || mouseY < 0 || mouseY >= height) return "";
        boolean model = width < 176 ? mouseY < height / 2 : mouseX < width / 2;
        return GuiGeckoEditor.text(model ? "model_bounds_help" : "hitbox_size_help");
    }

    @Override
    public void close() {
        // Clearing the field makes repeated calls do nothing and forces the next render to
        // rebuild.
        if (texture != null) {
            Minecraft.getInstance().getTextureManager().release(texture);
            texture = null;
        }
    }
}
