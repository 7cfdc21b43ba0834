/*
 * Stops NPCs from choosing, as an attack target, a living server player they are hidden from. The
 * hook runs at the head of the target selector's applicability test, and every other case goes on
 * to the original selector.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.server.level.ServerPlayer;

import noppes.npcs.ai.selector.NPCAttackSelector;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NPCAttackSelector.class)
public class NPCAttackSelectorMixin {
    @Shadow private EntityNPCInterface npc;
    @Inject(method = "isEntityApplicable", at  = @At("HEAD"), cancellable = true, remap = false)
    public void onEntityApplicable(LivingEntity entity, CallbackInfoReturnable<Boolean> cir){
        // Dead entities and anything that is not a ServerPlayer fall through to the original
        // selection logic unchanged.
        if (entity.isAlive() && entity instanceof ServerPlayer player) {
            if(!npc.display.isVisibleTo(player)){
                cir.setReturnValue(false);
            }
        }
    }
}
