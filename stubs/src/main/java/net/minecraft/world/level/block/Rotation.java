// Stand-in for Minecraft's Rotation: only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    /** Turns a horizontal direction; vertical ones stay. */
    public Direction rotate(Direction dir) {
        if (dir == Direction.UP || dir == Direction.DOWN) return dir;
        Direction d = dir;
        for (int i = 0; i < ordinal(); i++) d = d.getClockWise();
        return d;
    }
}
