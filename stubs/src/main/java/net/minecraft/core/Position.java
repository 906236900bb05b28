// Stand-in for Minecraft's Position: only the members this project calls.
package net.minecraft.core;

/** A point with double coordinates (Vec3 is one). */
public interface Position {
    double x();

    double y();

    double z();
}
