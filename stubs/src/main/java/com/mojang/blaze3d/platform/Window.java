// Stand-in for Minecraft's Window: only the members this project calls.
package com.mojang.blaze3d.platform;

/** The game window's size (the default 854x480, GUI scale 2 as "auto" picks for it); there is no real window. */
public class Window {
    private final int width;
    private final int height;
    private double guiScale = 2.0;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always 0, as there is no GLFW window handle.
     */
    public long getWindow() { return 0L; }
    public double getGuiScale() { return guiScale; }
    public void setGuiScale(double guiScale) { this.guiScale = guiScale; }
    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }
    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
