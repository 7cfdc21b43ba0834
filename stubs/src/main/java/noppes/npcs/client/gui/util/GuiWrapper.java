// Stand-in for CustomNPCs' GuiWrapper: a toolkit screen's widgets, open sub-GUI, parent and mouse position.
package noppes.npcs.client.gui.util;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.gui.screens.Screen;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiLabel;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;

public class GuiWrapper {
    public Screen subgui;
    public GuiNPCInterface parent;
    public int mouseX, mouseY;
    public final Map<Integer, GuiTextFieldNop> textfields = new LinkedHashMap<>();
    public final Map<Integer, GuiButtonNop> npcbuttons = new LinkedHashMap<>();
    public final Map<Integer, GuiLabel> labels = new LinkedHashMap<>();
}
