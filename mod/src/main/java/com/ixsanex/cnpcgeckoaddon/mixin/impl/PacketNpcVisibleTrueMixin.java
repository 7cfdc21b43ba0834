/*
 * Replaces the client handling of this packet: the NPC whose entity id the packet carries has its
 * display visibility set to 0 in the client world, and the packet's own handle body never runs.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.packets.client.PacketNpcVisibleTrue;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PacketNpcVisibleTrue.class)
public class PacketNpcVisibleTrueMixin {
    @Final @Shadow private int id;
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    public void onHandle(CallbackInfo ci){
        Entity entity = getClientWorld().getEntity(id);
        if (entity instanceof EntityNPCInterface npc)
            npc.display.setVisible(0);
        // The cancel runs even when no NPC matches the id, so such a packet then changes nothing.
        ci.cancel();
    }

    private Level getClientWorld() {
        return Minecraft.getInstance().level;
    }
}
