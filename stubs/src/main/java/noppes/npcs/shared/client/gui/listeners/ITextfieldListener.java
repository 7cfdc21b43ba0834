// Stand-in for CustomNPCs' ITextfieldListener: told when one of its text fields loses focus.
package noppes.npcs.shared.client.gui.listeners;

import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;

public interface ITextfieldListener {
    void unFocused(GuiTextFieldNop textfield);
}
