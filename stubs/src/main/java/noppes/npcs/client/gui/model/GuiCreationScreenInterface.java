// Stand-in for CustomNPCs' GuiCreationScreenInterface: the NPC model screens' base, which draws the NPC.
package noppes.npcs.client.gui.model;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.world.entity.*;
import noppes.npcs.*;
import noppes.npcs.client.gui.util.*;
import noppes.npcs.entity.*;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GuiCreationScreenInterface extends GuiNPCInterface {
    public ModelData playerdata;

    public GuiCreationScreenInterface(EntityCustomNpc npc) {
        super(npc);
        playerdata = npc.modelData;
        imageWidth = 400;
        imageHeight = 240;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        wrapper.mouseX = mouseX;
        wrapper.mouseY = mouseY;
        drawNpc(graphics, npc, guiLeft + 260, guiTop + 200, 1.0F, 0);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    public void drawNpc(GuiGraphics graphics, LivingEntity entity, int x, int y, float zoomed, int rotation) {
        InventoryScreen.renderEntityInInventory(graphics, x, y, 30.0F * zoomed, new Vector3f(),
                new Quaternionf().rotationZ((float) Math.PI).rotateY((float) Math.toRadians(rotation)), null, entity);
    }
}
