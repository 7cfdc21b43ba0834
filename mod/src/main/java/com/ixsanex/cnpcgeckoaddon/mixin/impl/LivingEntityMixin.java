package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;

import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Inject(method = "doPush", at = @At("HEAD"), cancellable = true)
    public void push(Entity entity, CallbackInfo ci){
        LivingEntity thisEntity = (LivingEntity)(Object)this;
        // Server side only, so the ServerPlayer cast holds. An NPC hidden from the player
        // does not push him; visible NPCs and other entities push as usual.
        if(!thisEntity.level().isClientSide() && thisEntity instanceof EntityNPCInterface npc && entity instanceof Player){
            if (!npc.display.isVisibleTo((ServerPlayer) entity)) ci.cancel();
        }
    }
}
