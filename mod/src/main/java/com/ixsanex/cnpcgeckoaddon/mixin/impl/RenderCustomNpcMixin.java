/*
 * Client-side render hook that skips drawing an NPC when the local player cannot see it or it is
 * unavailable to them. Holding one of the listed NPC tools in the main hand overrides this, so the
 * NPC is still drawn and can be worked on.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;

import noppes.npcs.CustomItems;
import noppes.npcs.client.renderer.RenderCustomNpc;
import noppes.npcs.entity.EntityCustomNpc;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RenderCustomNpc.class)
public class RenderCustomNpcMixin<T extends EntityCustomNpc>{
    @Inject(method = "render(Lnoppes/npcs/entity/EntityCustomNpc;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V", at = @At("HEAD"), cancellable = true, remap = false)
    public void onRender(T npc, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci){
        // Availability here goes through the same isAvailable check that AvailabilityMixin
        // patches. For example, an NPC set to Night is not drawn while the local world time falls
        // outside the night range.
        if (npc.isInvisibleTo(Minecraft.getInstance().player) || !npc.display.availability.isAvailable(Minecraft.getInstance().player)) {
            Item item = Minecraft.getInstance().player.getMainHandItem().getItem();
            // This is the same tool list as the interaction hook in EntityNPCInterfaceMixin, but
            // only the main hand is checked here.
            if(item != CustomItems.cloner && item != CustomItems.wand && item != CustomItems.mount && item != CustomItems.scripter && item != CustomItems.soulstoneEmpty && item != CustomItems.moving)
                ci.cancel();
        }
    }
}
