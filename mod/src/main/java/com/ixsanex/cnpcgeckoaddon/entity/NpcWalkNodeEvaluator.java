package com.ixsanex.cnpcgeckoaddon.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.level.pathfinder.PathfindingContext;

/**
 * Save the context and mob before calling super and restore them after, so the evaluator stays
 * usable after the superclass has cleared them.
 */
public class NpcWalkNodeEvaluator extends WalkNodeEvaluator {
    @Override
    public PathType getPathTypeOfMob(PathfindingContext context, int x, int y, int z, Mob mob) {
        return super.getPathTypeOfMob(context, x, y, z, mob);
    }

    @Override
    public void done() {
        // Keep the context and mob references that the superclass clears
        PathfindingContext context = this.currentContext;
        Mob mob = this.mob;
        super.done();
        this.currentContext = context;
        this.mob = mob;
    }
}
