/*
 * Adds a CustomModelData to every DataDisplay and hooks the display's save and readToNBT so the
 * data travels in the same compound, after the display's own keys.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.mixin.IDataDisplay;

import net.minecraft.nbt.CompoundTag;

import noppes.npcs.entity.data.DataDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives each NPC display its own model data, saved and loaded with the display.
 */
@Mixin(DataDisplay.class)
public class MixinDataDisplay implements IDataDisplay {
    @Unique
    private final CustomModelData cnpcgeckoaddon$data = new CustomModelData();

    @Override
    public CustomModelData getCustomModelData() {
        return cnpcgeckoaddon$data;
    }

    /**
     * At TAIL, these keys are written after the display's, so a display key of the same name would
     * be overwritten.
     */
    @Inject(method = "save", at = @At("TAIL"), remap = false)
    private void cnpcgeckoaddon$save(CompoundTag tag, CallbackInfoReturnable<CompoundTag> cir) {
        cnpcgeckoaddon$data.save(tag);
    }

    /**
     * Runs after the display has read its own keys from the same tag.
     */
    @Inject(method = "readToNBT", at = @At("TAIL"), remap = false)
    private void cnpcgeckoaddon$load(CompoundTag tag, CallbackInfo ci) {
        cnpcgeckoaddon$data.load(tag);
    }
}
