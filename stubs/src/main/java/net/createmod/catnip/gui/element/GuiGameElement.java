// Stand-in for catnip's GuiGameElement: only the members this project calls.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Builds a 3D item or block drawing for a GUI; nothing is drawn here, the builder only keeps its settings. */
public class GuiGameElement {
    public static GuiRenderBuilder of(ItemStack stack) {
        return new GuiRenderBuilder(stack, null);
    }

    public static GuiRenderBuilder of(BlockState state) {
        return new GuiRenderBuilder(ItemStack.EMPTY, state);
    }

    public static class GuiRenderBuilder {
        private final ItemStack stack;
        private final BlockState state;
        private double scale = 1;
        private double x, y, z;
        private double xRot, yRot, zRot;

        protected GuiRenderBuilder(ItemStack stack, BlockState state) {
            this.stack = stack;
            this.state = state;
        }

        public GuiRenderBuilder scale(double scale) {
            this.scale = scale;
            return this;
        }

        public GuiRenderBuilder at(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public GuiRenderBuilder rotateBlock(double xRot, double yRot, double zRot) {
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            return this;
        }

        public void render(GuiGraphics graphics) {
        }
    }
}
