package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

import noppes.npcs.constants.EnumDayTime;
import noppes.npcs.controllers.data.Availability;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Availability.class)
public abstract class AvailabilityMixin {
    @Shadow public EnumDayTime daytime;

    @Inject(method = "isAvailable(Lnet/minecraft/entity/player/PlayerEntity;)Z", at = @At("HEAD"), remap = false, cancellable = true)
    public void daytimeAvailability(PlayerEntity player, CallbackInfoReturnable<Boolean> cir){
        // Setting a return value at HEAD cancels the original check, so daytime rules win. When
        // neither rule applies, the original isAvailable runs.
        if(daytime == EnumDayTime.Night && !isNightTime(player.field_70170_p)) cir.setReturnValue(false);
        if(daytime == EnumDayTime.Day && isNightTime(player.field_70170_p)) cir.setReturnValue(false);
    }

    /**
     * Both bounds are exclusive. For example, p = 0.5 counts as night, while 0.26 and 0.79 do not.
     */
    private static boolean isNightTime(World world){
        float p = world.func_242415_f(1.0F);
        return p>0.26F && p<0.79F;
    }
}
