// Stand-in for Minecraft's font: every character is 6 px wide.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.*;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character counts 6 pixels, while Minecraft's font measures each glyph's own width.
     */
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width) / 6)); }

    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String rest = text.getString();
        int perLine = Math.max(1, width / 6);
        while (rest.length() > perLine) {
            lines.add(new FormattedCharSequence(rest.substring(0, perLine)));
            rest = rest.substring(perLine);
        }
        lines.add(new FormattedCharSequence(rest));
        return lines;
    }
}
