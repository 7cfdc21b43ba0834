// Stand-in for CustomNPCs' GuiLabel: a line of text on a toolkit screen.
package noppes.npcs.shared.client.gui.components;

public class GuiLabel {
    public int id, x, y, color;
    public String text;

    public GuiLabel(int id, String text, int x, int y, int color) {
        this.id = id;
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
