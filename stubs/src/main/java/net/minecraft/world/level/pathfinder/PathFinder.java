// Stand-in for Minecraft's path finder: asks its prepared evaluator about the start and goal, then lets it go.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.*;

public class PathFinder {
    private final NodeEvaluator nodeEvaluator;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) { this.nodeEvaluator = nodeEvaluator; }

    /** Returns the start node, or null when the goal cannot be stood on. */
    public Node findPath(PathfindingContext context, Mob mob, int x, int y, int z) {
        nodeEvaluator.prepare(context, mob);
        try {
            Node start = nodeEvaluator.getStart();
            return ((WalkNodeEvaluator) nodeEvaluator).getPathTypeOfMob(context, x, y, z, mob) != PathType.BLOCKED ? start : null;
        } finally {
            nodeEvaluator.done();
        }
    }
}
