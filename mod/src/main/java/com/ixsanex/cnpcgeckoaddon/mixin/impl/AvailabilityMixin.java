/*
 * Adds a day/night gate in front of the NPC availability check. When the configured daytime
 * setting disagrees with the player's current world time, the check returns false before the
 * original method runs; otherwise the original logic decides. Night is judged by isNightTime from
 * the world's time-of-day fraction.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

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

    @Inject(method = "isAvailable(Lnet/minecraft/world/entity/player/Player;)Z", at = @At("HEAD"), remap = false, cancellable = true)
    public void daytimeAvailability(Player player, CallbackInfoReturnable<Boolean> cir){
        // Setting a return value on this cancellable head injection skips the original method. Any
        // other daytime value leaves the decision to it.
        if(daytime == EnumDayTime.Night && !isNightTime(player.level())) cir.setReturnValue(false);
        if(daytime == EnumDayTime.Day && isNightTime(player.level())) cir.setReturnValue(false);
    }

    /**
     * Both bounds are exclusive. For example, a time of day of 0.5 counts as night, while 0.26 and 0.79 do not.
     */
    private static boolean isNightTime(Level world){
        float timeOfDay = world.getTimeOfDay(1.0F);
        return timeOfDay>0.26F && timeOfDay<0.79F;
    }
}
