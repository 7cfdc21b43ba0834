// Stand-in for Minecraft's node evaluator: holds the search's context and mob until done().
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.*;

public abstract class NodeEvaluator {
    protected PathfindingContext currentContext;
    protected Mob mob;
    protected boolean canPassDoors;

    public void prepare(PathfindingContext context, Mob mob) {
        currentContext = context;
        this.mob = mob;
    }

    public void done() {
        currentContext = null;
        mob = null;
    }

    public void setCanPassDoors(boolean canPassDoors) { this.canPassDoors = canPassDoors; }

    public abstract Node getStart();
}
