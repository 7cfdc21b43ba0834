// Stand-in for CustomNPCs' GuiButtonNop: a button with an id; a press runs its action or the screen's buttonEvent.
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import noppes.npcs.client.gui.util.*;

public class GuiButtonNop extends Button {
    public int id;
    private final Screen parent;
    private final Button.OnPress action;

    public GuiButtonNop(Screen parent, int id, int x, int y, int width, int height, String label) {
        this(parent, id, x, y, width, height, label, null);
    }

    public GuiButtonNop(Screen parent, int id, int x, int y, int width, int height, String label, Button.OnPress action) {
        super(x, y, width, height, Component.translatable(label), null);
        this.parent = parent;
        this.id = id;
        this.action = action;
    }

    public void onPress() {
        if (action != null) action.onPress(this);
        else if (parent instanceof GuiNPCInterface gui) gui.buttonEvent(this);
    }
}
