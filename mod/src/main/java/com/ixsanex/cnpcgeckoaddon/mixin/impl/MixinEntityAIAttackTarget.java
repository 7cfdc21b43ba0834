/*
 * Alters the CustomNPCs melee attack AI for NPCs whose model entity is this addon's custom Gecko
 * model. Three local-variable stores in tick are intercepted. The target distance becomes the
 * squared gap between the two bounding boxes, and range and minRange are derived from the
 * configured melee range squared. Every other NPC keeps the original values.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.ixsanex.cnpcgeckoaddon.utils.MeleeAttackRange;

import net.minecraft.world.entity.LivingEntity;

import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(EntityAIAttackTarget.class)
public class MixinEntityAIAttackTarget {

    @Shadow(remap = false)
    private EntityNPCInterface npc;

    @Shadow(remap = false)
    private LivingEntity entityTarget;

    /**
     * The index and name must match the distance local in tick, and require = 1 makes the mixin
     * fail at load if it matches nothing.
     */
    @ModifyVariable(method = "tick", at = @At("STORE"), index = 3, name = "distance", require = 1, remap = false)
    private double cnpcgeckoaddon$useHitboxDistance(double distance) {
        // Measuring between hitboxes lets a large model reach a target once its box comes near it,
        // and overlapping boxes give 0.
        return isGeckoModel()
                ? MeleeAttackRange.distanceSquared(npc.getBoundingBox(), entityTarget.getBoundingBox())
                : distance;
    }

    @ModifyVariable(method = "tick", at = @At("STORE"), index = 5, name = "range", require = 1, remap = false)
    private double cnpcgeckoaddon$useConfiguredRange(double range) {
        if (!isGeckoModel()) return range;
        int configured = npc.stats.melee.getRange();
        // Squared to compare with the squared distance: a configured range of 3 gives 9, which is
        // met when the boxes are 3 blocks apart.
        return configured * configured;
    }

    @ModifyVariable(method = "tick", at = @At("STORE"), index = 7, name = "minRange", require = 1, remap = false)
    private double cnpcgeckoaddon$capSightBypassRange(double minRange) {
        if (!isGeckoModel()) return minRange;
        int configured = npc.stats.melee.getRange();
        // This can only lower minRange, never raise it: an original 16 with a configured range of
        // 3 yields 9.
        return Math.min(minRange, configured * configured);
    }

    @Unique
    private boolean isGeckoModel() {
        return npc instanceof EntityCustomNpc custom
                && custom.modelData.getEntity(npc) instanceof EntityCustomModel;
    }
}
