package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.entity.NpcGroundPathNavigator;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;

import noppes.npcs.CustomItems;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityNPCInterface.class)
public abstract class EntityNPCInterfaceMixin {
    @Shadow public DataDisplay display;

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    public void onInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir){
        // Server side only, which is what makes the ServerPlayer cast hold. Hidden NPCs
        // refuse interaction unless the held item is one of the listed tools, so those tools still
        // work on them.
        if(!player.level().isClientSide() && !display.isVisibleTo((ServerPlayer) player)){
            Item item = player.getItemInHand(hand).getItem();
            if(item != CustomItems.cloner && item != CustomItems.wand && item != CustomItems.mount && item != CustomItems.scripter && item != CustomItems.soulstoneEmpty && item != CustomItems.moving)
                cir.setReturnValue(InteractionResult.FAIL);
        }
    }

    /**
     * Runs just before each setMoveType call in updateTasks. Any GroundPathNavigation is swapped
     * for an NpcGroundPathNavigator bound to the same entity and world.
     */
    @Inject(method = "updateTasks", at = @At(value = "INVOKE", target = "Lnoppes/npcs/entity/EntityNPCInterface;setMoveType()V"), remap = false)
    public void onUpdateTasks(CallbackInfo ci){
        Mob thisEntity = (Mob)(Object)this;
        if(thisEntity.navigation instanceof GroundPathNavigation){
            thisEntity.navigation = new NpcGroundPathNavigator(thisEntity, thisEntity.level());
        }
    }
}
