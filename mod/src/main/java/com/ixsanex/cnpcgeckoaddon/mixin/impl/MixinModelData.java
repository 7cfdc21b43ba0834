package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.ModelData;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tells a custom model entity which NPC it shows, so it can read that NPC's model data.
 */
@Mixin(ModelData.class)
public class MixinModelData {
    @Inject(method = "getEntity", at = @At("RETURN"), remap = false)
    private void cnpcgeckoaddon$setOwner(EntityNPCInterface npc, CallbackInfoReturnable<LivingEntity> cir) {
        if (cir.getReturnValue() instanceof EntityCustomModel model) model.owner = npc;
    }
}
