// Stand-in for CustomNPCs' GuiTextFieldNop: a text field with an id, number limits and focus-loss callback.
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.*;
import noppes.npcs.shared.client.gui.listeners.*;

public class GuiTextFieldNop extends EditBox {
    private static GuiTextFieldNop active;
    public int id;
    private final Screen parent;
    private boolean numbersOnly;
    private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE, def;

    public GuiTextFieldNop(int id, Screen parent, int x, int y, int width, int height, String text) {
        super(Minecraft.getInstance().font, x, y, width, height, Component.literal(""));
        this.id = id;
        this.parent = parent;
        setValue(text == null ? "" : text);
    }

    public GuiTextFieldNop setNumbersOnly() {
        numbersOnly = true;
        return this;
    }

    public GuiTextFieldNop setMinMaxDefault(int min, int max, int def) {
        this.min = min;
        this.max = max;
        this.def = def;
        return this;
    }

    public int getInteger() {
        try {
            return Mth.clamp(Integer.parseInt(getValue().trim()), min, max);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean charTyped(char c, int modifiers) {
        return (!numbersOnly || Character.isDigit(c) || c == '-') && super.charTyped(c, modifiers);
    }

    /** Only one field is focused at a time; losing focus clamps a number field and tells the screen. */
    public void setFocused(boolean focused) {
        if (focused && active != this) unfocus();
        boolean lost = !focused && isFocused();
        if (focused) active = this;
        else if (active == this) active = null;
        super.setFocused(focused);
        if (!lost) return;
        if (numbersOnly) setValue(Integer.toString(getInteger()));
        if (parent instanceof ITextfieldListener listener) listener.unFocused(this);
    }

    public static void unfocus() {
        if (active != null) active.setFocused(false);
    }
}
