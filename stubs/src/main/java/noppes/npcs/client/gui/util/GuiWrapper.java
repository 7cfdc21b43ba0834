// Stand-in for CustomNPCs' GuiWrapper: a toolkit screen's widgets, sub-GUI, parent and mouse position.
package noppes.npcs.client.gui.util;

import java.util.*;
import net.minecraft.client.gui.screens.*;
import noppes.npcs.shared.client.gui.components.*;

public class GuiWrapper {
    public Screen subgui;
    public GuiNPCInterface parent;
    public int mouseX, mouseY;
    public final Map<Integer, GuiTextFieldNop> textfields = new LinkedHashMap<>();
    public final Map<Integer, GuiButtonNop> npcbuttons = new LinkedHashMap<>();
    public final Map<Integer, GuiLabel> labels = new LinkedHashMap<>();
}
