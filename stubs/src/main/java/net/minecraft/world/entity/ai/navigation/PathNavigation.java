// Stand-in for Minecraft's path navigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.pathfinder.*;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected NodeEvaluator nodeEvaluator;
    private final PathFinder pathFinder;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        pathFinder = createPathFinder(768);
    }

    protected abstract PathFinder createPathFinder(int maxVisitedNodes);

    public NodeEvaluator getNodeEvaluator() { return nodeEvaluator; }

    /**
     * Ignores speed and sets no path, unlike the game's: true unless the goal is blocked.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        return pathFinder.findPath(new PathfindingContext(level, mob), mob, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)) != null;
    }
}
