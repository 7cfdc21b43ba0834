/*
 * Hooks CustomNPCs' entity copy routine so that, when the first argument is an NPC and the second
 * a custom model entity, the model's texture location is refreshed from that NPC.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.ixsanex.cnpcgeckoaddon.utils.NpcTextureUtils;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.client.EntityUtil;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copies the NPC texture onto custom model entities after EntityUtil.Copy.
 */
@Mixin(EntityUtil.class)
public class ClientMixinEntityUtil {
    /**
     * TAIL runs after the copy body completes normally, so this assignment is not overwritten by
     * the copy itself.
     */
    @Inject(method = "Copy", at = @At("TAIL"), remap = false)
    private static void copyTexture(LivingEntity copied, LivingEntity entity, CallbackInfo ci) {
        // Data flows from copied to entity; any other pairing leaves the entity untouched.
        if (!(entity instanceof EntityCustomModel modelEntity) || !(copied instanceof EntityNPCInterface npc)) {
            return;
        }

        modelEntity.textureResLoc = NpcTextureUtils.getNpcTexture(npc);
    }
}
