// Stand-in for Minecraft's pathfinding context: the level a search runs in.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public record PathfindingContext(Level level, Mob mob) {
}
