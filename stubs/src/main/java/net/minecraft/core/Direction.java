// Stand-in for Minecraft.
package net.minecraft.core;

public enum Direction {
    DOWN(-1), UP(1);
    public final int stepY;
    Direction(int stepY) { this.stepY = stepY; }
}
