// Stand-in for Minecraft's text box: a value typed at its end, a focus and a responder.
package net.minecraft.client.gui.components;

import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public class EditBox extends AbstractWidget {
    private String value = "";
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean charTyped(char c, int modifiers) {
        if (!focused) return false;
        // Appends at the end with no cursor or length limit, while Minecraft's box inserts at the
        // cursor and caps the length.
        setValue(value + c);
        return true;
    }

    public boolean keyPressed(int key, int scan, int modifiers) {
        // 259 is GLFW's backspace.
        if (!focused || key != 259 || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) graphics.drawString(Minecraft.getInstance().font, value, x, y, 0xE0E0E0);
    }
}
