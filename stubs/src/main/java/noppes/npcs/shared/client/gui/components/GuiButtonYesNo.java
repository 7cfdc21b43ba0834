// Stand-in for CustomNPCs' GuiButtonYesNo: a button that toggles between yes and no.
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;

public class GuiButtonYesNo extends GuiButtonNop {
    private boolean value;

    public GuiButtonYesNo(Screen parent, int id, int x, int y, int width, int height, boolean value) {
        super(parent, id, x, y, width, height, value ? "gui.yes" : "gui.no");
        this.value = value;
    }

    public void onPress() {
        value = !value;
        setMessage(Component.translatable(value ? "gui.yes" : "gui.no"));
        super.onPress();
    }

    public boolean getBoolean() { return value; }
}
