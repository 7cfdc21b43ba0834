// Stand-in for Minecraft's formatted line of text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
