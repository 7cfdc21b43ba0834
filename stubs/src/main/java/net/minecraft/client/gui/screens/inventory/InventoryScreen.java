// Stand-in for Minecraft's inventory screen: only its entity drawing, through the entity's renderer.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import org.joml.*;

public final class InventoryScreen {
    public static void renderEntityInInventory(GuiGraphics graphics, float x, float y, float scale, Vector3f translate,
                                               Quaternionf pose, Quaternionf cameraOrientation, LivingEntity entity) {
        PoseStack stack = graphics.pose();
        stack.pushPose();
        stack.translate(x, y, 50.0F);
        stack.scale(scale, scale, -scale);
        stack.translate(translate.x, translate.y, translate.z);
        stack.mulPose(pose);
        // cameraOrientation is ignored, and the renderer is called without Minecraft's lighting
        // setup or flush.
        EntityRenderers.getRenderer(entity).render(entity, 0.0F, 1.0F, stack, graphics.bufferSource(), 0xF000F0);
        stack.popPose();
    }
}
