/*
 * Swaps the node evaluator that ground navigation builds its path finder with, and lets paths pass
 * through doors.
 */
package com.ixsanex.cnpcgeckoaddon.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;

/**
 * Ground navigation whose path finder evaluates nodes with NpcWalkNodeEvaluator.
 */
public class NpcGroundPathNavigator extends GroundPathNavigation {
    public NpcGroundPathNavigator(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder createPathFinder(int maxVisitedNodes) {
        // Assigned before the PathFinder is built, so the finder and the navigator share this
        // evaluator.
        this.nodeEvaluator = new NpcWalkNodeEvaluator();
        this.nodeEvaluator.setCanPassDoors(true);
        return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
    }
}
