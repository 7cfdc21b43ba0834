// Stand-in for Mojang's native image: pixels in memory, PNG read through ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.*;
import java.io.*;
import javax.imageio.*;

public class NativeImage {
    private final BufferedImage image;

    /**
     * The clear flag is ignored; a new BufferedImage already starts with every pixel zero.
     */
    public NativeImage(int width, int height, boolean clear) { this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)); }
    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }
    public int getPixelRGBA(int x, int y) { return image.getRGB(x, y); }

    public void fillRect(int x, int y, int width, int height, int color) {
        for (int i = Math.max(0, x); i < Math.min(getWidth(), x + width); i++)
            for (int j = Math.max(0, y); j < Math.min(getHeight(), y + height); j++) image.setRGB(i, j, color);
    }
}
