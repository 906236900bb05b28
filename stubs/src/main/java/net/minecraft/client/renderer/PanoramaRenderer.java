// Stand-in for Minecraft's PanoramaRenderer: only the members this project calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.GuiGraphics;

/** The spinning title-screen panorama; it keeps turning with time, nothing is drawn. */
public class PanoramaRenderer {
    private float spin;

    public void render(GuiGraphics graphics, int width, int height, float fade, float partialTick) {
        spin = (spin + partialTick * 0.1F) % 360.0F;
    }
}
