// Stand-in for CustomNPCs' RenderCustomNpc: draws the NPC, or the entity it shows as its model.
package noppes.npcs.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import noppes.npcs.client.*;
import noppes.npcs.entity.*;

public class RenderCustomNpc<T extends EntityCustomNpc> extends EntityRenderer<T> {
    public RenderCustomNpc(EntityRendererProvider.Context context) { super(context); }

    public void render(T npc, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        LivingEntity entity = npc.modelData.getEntity(npc);
        if (entity == null) {
            // Without a model entity, this stub only fetches the skin buffer and draws nothing,
            // unlike CustomNPCs, which draws the NPC's own humanoid model.
            buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(npc)));
            return;
        }
        EntityUtil.Copy(npc, entity);
        EntityRenderers.getRenderer(entity).render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    public ResourceLocation getTextureLocation(T npc) { return ResourceLocation.tryParse(npc.display.getSkinTexture()); }
}
