package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.entity.NpcGroundPathNavigator;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;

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
    public void onInteract(PlayerEntity player, Hand hand, CallbackInfoReturnable<ActionResultType> cir){
        // Server side only, which is what makes the ServerPlayerEntity cast hold. Hidden NPCs
        // refuse interaction unless the held item is one of the listed tools, so those tools still
        // work on them.
        if(!player.field_70170_p.func_201670_d() && !display.isVisibleTo((ServerPlayerEntity) player)){
            Item item = player.func_184586_b(hand).func_77973_b();
            if(item != CustomItems.cloner && item != CustomItems.wand && item != CustomItems.mount && item != CustomItems.scripter && item != CustomItems.soulstoneEmpty && item != CustomItems.moving)
                cir.setReturnValue(ActionResultType.FAIL);
        }
    }

    /**
     * Runs just before each setMoveType call in updateTasks. Any GroundPathNavigator is swapped
     * for an NpcGroundPathNavigator bound to the same entity and world.
     */
    @Inject(method = "updateTasks", at = @At(value = "INVOKE", target = "Lnoppes/npcs/entity/EntityNPCInterface;setMoveType()V"), remap = false)
    public void onUpdateTasks(CallbackInfo ci){
        MobEntity thisEntity = (MobEntity)(Object)this;
        if(thisEntity.field_70699_by instanceof GroundPathNavigator){
            thisEntity.field_70699_by = new NpcGroundPathNavigator(thisEntity, thisEntity.field_70170_p);
        }
    }
}
