// Stand-in for Minecraft's inventory screen: only its entity drawing, handed to the entity's renderer.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.LivingEntity;
import org.joml.*;

public final class InventoryScreen {
    public static void renderEntityInInventory(GuiGraphics graphics, float x, float y, float scale, Vector3f translate,
                                               Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 50.0F);
        graphics.pose().scale(scale, scale, -scale);
        graphics.pose().translate(translate.x, translate.y, translate.z);
        graphics.pose().mulPose(pose);
        EntityRenderers.getRenderer(entity).render(entity, 0.0F, 1.0F, graphics.pose(), graphics.bufferSource(), 0xF000F0);
        graphics.pose().popPose();
    }
}
