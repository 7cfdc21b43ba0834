// Stand-in for CustomNPCs' ITextfieldListener: told when one of its text fields loses focus.
package noppes.npcs.shared.client.gui.listeners;

import noppes.npcs.shared.client.gui.components.*;

public interface ITextfieldListener {
    void unFocused(GuiTextFieldNop textfield);
}
