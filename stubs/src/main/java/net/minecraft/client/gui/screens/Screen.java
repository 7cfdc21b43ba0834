// Stand-in for Minecraft's screen: its size, its widgets and the input calls the game makes.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;

public class Screen {
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    protected final List<AbstractWidget> renderables = new ArrayList<>();

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected void clearWidgets() { renderables.clear(); }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : renderables) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Mouse events stop here, while Minecraft's screen forwards them to its child widgets.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    /**
     * Only escape is handled here; Minecraft's screen also asks shouldCloseOnEsc and passes other
     * keys on.
     */
    public boolean keyPressed(int key, int scan, int modifiers) {
        // 256 is GLFW's escape.
        if (key != 256) return false;
        onClose();
        return true;
    }

    public boolean charTyped(char c, int modifiers) { return false; }
    public void onClose() { minecraft.setScreen(null); }
    public void removed() {}
}
