// Stand-in for Minecraft's path node.
package net.minecraft.world.level.pathfinder;

public record Node(int x, int y, int z, PathType type) {
}
