// Stand-in for Minecraft's Uniform: only the members this project calls.
package com.mojang.blaze3d.shaders;

/** A shader uniform: keeps the values last set on it. */
public class Uniform {
    private final String name;
    private final float[] floats = new float[4];
    private int intValue;

    public Uniform(String name) {
        this.name = name;
    }

    public void set(float x, float y) {
        floats[0] = x;
        floats[1] = y;
    }

    public void set(int value) {
        this.intValue = value;
    }
}
