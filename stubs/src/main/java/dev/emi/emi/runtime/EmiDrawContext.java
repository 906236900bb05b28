// Stand-in for EMI's EmiDrawContext: only the members this project calls.
package dev.emi.emi.runtime;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;

/** EMI's wrapper of the GUI graphics it draws with. */
public class EmiDrawContext {
    private final GuiGraphics graphics;

    private EmiDrawContext(GuiGraphics graphics) {
        this.graphics = graphics;
    }

    public static EmiDrawContext wrap(GuiGraphics graphics) {
        return new EmiDrawContext(graphics);
    }

    public GuiGraphics raw() {
        return graphics;
    }

    public PoseStack matrices() {
        return graphics.pose();
    }

    public void push() {
        graphics.pose().pushPose();
    }

    public void pop() {
        graphics.pose().popPose();
    }
}
