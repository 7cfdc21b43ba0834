package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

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
        // Server side only, so the ServerPlayerEntity cast holds. A push from a player is
        // cancelled whenever isVisibleTo returns true; other entities push as usual.
        if(!thisEntity.field_70170_p.func_201670_d() && thisEntity instanceof EntityNPCInterface && entity instanceof PlayerEntity){
            if (((EntityNPCInterface)thisEntity).display.isVisibleTo((ServerPlayerEntity) entity)) ci.cancel();
        }
    }
}
