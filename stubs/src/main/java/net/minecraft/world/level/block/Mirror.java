// Stand-in for Minecraft's Mirror: only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** The rotation that maps a facing to its mirrored facing. */
    public Rotation getRotation(Direction facing) {
        if (this == NONE || facing == Direction.UP || facing == Direction.DOWN) return Rotation.NONE;
        boolean alongZ = facing == Direction.NORTH || facing == Direction.SOUTH;
        if (this == LEFT_RIGHT) return alongZ ? Rotation.CLOCKWISE_180 : Rotation.NONE;
        return alongZ ? Rotation.NONE : Rotation.CLOCKWISE_180;
    }

    public Direction mirror(Direction facing) {
        return getRotation(facing).rotate(facing);
    }
}
