/*
 * Measures melee reach between two axis-aligned boxes by the gap between their nearest faces
 * instead of between their centres.
 */
package com.ixsanex.cnpcgeckoaddon.utils;

import net.minecraft.world.phys.AABB;

public final class MeleeAttackRange {
    private MeleeAttackRange() {
    }

    public static boolean isWithinRange(AABB attacker, AABB target, double range) {
        // A negative range is clamped to 0, so only touching or overlapping boxes count.
        double reach = Math.max(0.0D, range);
        return distanceSquared(attacker, target) <= reach * reach;
    }

    public static double distanceSquared(AABB attacker, AABB target) {
        // On each axis the gap is the positive separation, or 0 where the spans overlap: X spans
        // [0,1] and [3,4] give 2.
        double dx = Math.max(0.0D, Math.max(attacker.minX - target.maxX, target.minX - attacker.maxX));
        double dy = Math.max(0.0D, Math.max(attacker.minY - target.maxY, target.minY - attacker.maxY));
        double dz = Math.max(0.0D, Math.max(attacker.minZ - target.maxZ, target.minZ - attacker.maxZ));
        return dx * dx + dy * dy + dz * dz;
    }
}
