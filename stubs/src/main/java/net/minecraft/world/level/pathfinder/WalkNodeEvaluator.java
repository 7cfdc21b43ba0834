// Stand-in for Minecraft's walking node evaluator; the stand-in level has no blocks: the ground is y = 0.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.*;

public class WalkNodeEvaluator extends NodeEvaluator {
    public Node getStart() {
        int x = (int) Math.floor(mob.getX()), y = (int) Math.floor(mob.getY()), z = (int) Math.floor(mob.getZ());
        return new Node(x, y, z, getPathTypeOfMob(currentContext, x, y, z, mob));
    }

    public PathType getPathTypeOfMob(PathfindingContext context, int x, int y, int z, Mob mob) {
        return getPathType(context, x, y, z);
    }

    public PathType getPathType(PathfindingContext context, int x, int y, int z) {
        return y < 0 ? PathType.BLOCKED : y == 0 ? PathType.WALKABLE : PathType.OPEN;
    }
}
