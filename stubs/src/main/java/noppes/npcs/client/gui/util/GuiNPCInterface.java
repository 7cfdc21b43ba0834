// Stand-in for CustomNPCs' GuiNPCInterface: a toolkit screen with id'd widgets, sub-GUIs and input routing.
package noppes.npcs.client.gui.util;

import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import noppes.npcs.entity.*;
import noppes.npcs.shared.client.gui.components.*;

public class GuiNPCInterface extends Screen {
    public EntityNPCInterface npc;
    public int guiLeft, guiTop, imageWidth = 200, imageHeight = 222;
    public boolean drawDefaultBackground = true;
    public GuiWrapper wrapper = new GuiWrapper();

    public GuiNPCInterface(EntityNPCInterface npc) { this.npc = npc; }
    public GuiNPCInterface() { this(null); }

    public void init() {
        wrapper.textfields.clear();
        wrapper.npcbuttons.clear();
        wrapper.labels.clear();
        guiLeft = (width - imageWidth) / 2;
        guiTop = (height - imageHeight) / 2;
    }

    public void addButton(GuiButtonNop button) { wrapper.npcbuttons.put(button.id, button); }
    public GuiButtonNop getButton(int id) { return wrapper.npcbuttons.get(id); }
    public void addTextField(GuiTextFieldNop field) { wrapper.textfields.put(field.id, field); }
    public GuiTextFieldNop getTextField(int id) { return wrapper.textfields.get(id); }
    public void addLabel(GuiLabel label) { wrapper.labels.put(label.id, label); }
    public GuiLabel getLabel(int id) { return wrapper.labels.get(id); }

    public void setSubGui(Screen gui) {
        wrapper.subgui = gui;
        if (gui instanceof GuiNPCInterface sub) sub.wrapper.parent = this;
        gui.init(minecraft, width, height);
    }

    public void buttonEvent(GuiButtonNop button) {}
    public void subGuiClosed(Screen subgui) {}

    /** A sub-GUI hands control back to its parent; a top screen closes. */
    public void onClose() {
        GuiNPCInterface parent = wrapper.parent;
        if (parent == null) super.onClose();
        else {
            parent.wrapper.subgui = null;
            parent.subGuiClosed(this);
        }
    }

    /** Draws nothing; hands every widget's text to the graphics, which keeps it. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        wrapper.mouseX = mouseX;
        wrapper.mouseY = mouseY;
        if (drawDefaultBackground) graphics.fill(guiLeft, guiTop, guiLeft + imageWidth, guiTop + imageHeight, 0xffc6c6c6);
        for (GuiLabel l : wrapper.labels.values()) graphics.drawString(font, l.text, l.x, l.y, l.color, false);
        for (GuiButtonNop b : wrapper.npcbuttons.values()) b.render(graphics, mouseX, mouseY, partialTicks);
        for (GuiTextFieldNop f : wrapper.textfields.values()) f.render(graphics, mouseX, mouseY, partialTicks);
        if (wrapper.subgui != null) wrapper.subgui.render(graphics, mouseX, mouseY, partialTicks);
    }

    /** The field under the mouse takes focus; else the active button under it is pressed. */
    public boolean mouseClicked(double x, double y, int button) {
        if (wrapper.subgui != null) return wrapper.subgui.mouseClicked(x, y, button);
        for (GuiTextFieldNop f : List.copyOf(wrapper.textfields.values())) if (f.isMouseOver(x, y)) {
            f.setFocused(true);
            return true;
        }
        GuiTextFieldNop.unfocus();
        if (button == 0) for (GuiButtonNop b : List.copyOf(wrapper.npcbuttons.values())) if (b.isMouseOver(x, y)) {
            b.onPress();
            return true;
        }
        return false;
    }

    public boolean mouseReleased(double x, double y, int button) { return wrapper.subgui != null && wrapper.subgui.mouseReleased(x, y, button); }

    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        return wrapper.subgui != null && wrapper.subgui.mouseDragged(x, y, button, dx, dy);
    }

    public boolean mouseScrolled(double x, double y, double sx, double sy) { return wrapper.subgui != null && wrapper.subgui.mouseScrolled(x, y, sx, sy); }

    public boolean keyPressed(int key, int scan, int modifiers) {
        if (wrapper.subgui != null) return wrapper.subgui.keyPressed(key, scan, modifiers);
        GuiTextFieldNop f = focused();
        // Escape (256) commits the focused field, then closes.
        if (key != 256 && f != null) return f.keyPressed(key, scan, modifiers);
        if (f != null) GuiTextFieldNop.unfocus();
        return super.keyPressed(key, scan, modifiers);
    }

    public boolean charTyped(char c, int modifiers) {
        if (wrapper.subgui != null) return wrapper.subgui.charTyped(c, modifiers);
        GuiTextFieldNop f = focused();
        return f != null && f.charTyped(c, modifiers);
    }

    private GuiTextFieldNop focused() {
        for (GuiTextFieldNop f : wrapper.textfields.values()) if (f.isFocused()) return f;
        return null;
    }
}
