// Stand-in for Minecraft's VertexSorting: only the members this project calls.
package com.mojang.blaze3d.vertex;

/** How quads are ordered before drawing. */
public interface VertexSorting {
    VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting() { };
    VertexSorting ORTHOGRAPHIC_Z = new VertexSorting() { };
}
