/*
 * Rewrites three double locals in the melee attack AI's tick as each is stored. It forces a
 * near-zero minimum range, replaces the range with the squared configured melee range, and
 * replaces the distance with the squared gap between the two bounding boxes. Both replaced values
 * are squared, so range and distance stay in the same units.
 */
package com.ixsanex.cnpcgeckoaddon.mixin.impl;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.entity.EntityNPCInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Applies CustomNPCs' configured melee range and measures melee distance
 * between the edges of the NPC's and the target's collision boxes.
 */
@SuppressWarnings({"CaptureThisEscape", "resource"})
@Mixin(value = EntityAIAttackTarget.class, remap = false)
public abstract class MixinNpcMeleeAttackRange {
    @Shadow
    private EntityNPCInterface npc;

    @Shadow
    private LivingEntity entityTarget;

    // Ordinals count double locals in tick. require = 1 fails loading if the store is not found.
    @ModifyVariable(method = "tick", at = @At("STORE"), ordinal = 3, remap = false, require = 1)
    private double cnpcgeckoaddon$meleeMinimumRange(double minRange) {
        return 1.0E-6;
    }

    @ModifyVariable(method = "tick", at = @At("STORE"), ordinal = 2, remap = false, require = 1)
    private double cnpcgeckoaddon$configuredMeleeRange(double range) {
        // Example: a configured reach of 3 yields 9.
        double reach = npc.stats.melee.getRange();
        return reach * reach;
    }

    @ModifyVariable(method = "tick", at = @At("STORE"), ordinal = 1, remap = false, require = 1)
    private double cnpcgeckoaddon$collisionEdgeDistance(double distance) {
        LivingEntity target = entityTarget;
        // Without a target, the original distance is kept unchanged.
        if (target == null) {
            return distance;
        }
        AABB npcBox = npc.getBoundingBox();
        AABB targetBox = target.getBoundingBox();
        // Per-axis gap between boxes. It is zero when they overlap, since both differences are
        // then negative. Example: NPC minX 0, maxX 1 and target minX 2.5, maxX 3.1 give 1.5.
        double x = Math.max(0.0, Math.max(npcBox.minX - targetBox.maxX, targetBox.minX - npcBox.maxX));
        double y = Math.max(0.0, Math.max(npcBox.minY - targetBox.maxY, targetBox.minY - npcBox.maxY));
        double z = Math.max(0.0, Math.max(npcBox.minZ - targetBox.maxZ, targetBox.minZ - npcBox.maxZ));
        // Example: gaps of 1.5, 0 and 2 give 6.25, a 2.5-block edge distance.
        return x * x + y * y + z * z;
    }
}
