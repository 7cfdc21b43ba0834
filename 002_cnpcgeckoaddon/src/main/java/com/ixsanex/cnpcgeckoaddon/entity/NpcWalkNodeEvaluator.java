package com.ixsanex.cnpcgeckoaddon.entity;

import net.minecraft.entity.MobEntity;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.world.Region;

/**
 * Save the level and mob before calling super and restore them after, so the evaluator stays
 * usable after the superclass has cleared them.
 */
public class NpcWalkNodeEvaluator extends WalkNodeProcessor {
    @Override
    public PathNodeType func_237230_a_(MobEntity mob, int x, int y, int z) {
        return super.func_237230_a_(mob, x, y, z);
    }

    @Override
    public void func_176163_a() {
        // Keep the level and mob references that the superclass clears
        Region level = this.field_176169_a;
        MobEntity mob = this.field_186326_b;
        super.func_176163_a();
        this.field_176169_a = level;
        this.field_186326_b = mob;
    }
}
