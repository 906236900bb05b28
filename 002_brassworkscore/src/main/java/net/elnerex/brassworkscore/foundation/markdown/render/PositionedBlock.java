package net.elnerex.brassworkscore.foundation.markdown.render;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

/**
 * A block drawn in 3D, turned as in the inventory, centered in its box. x is mutable so
 * RenderBlock can shift it when it centers a line that holds only objects.
 */
public class PositionedBlock implements PositionedElement {
    public final ResourceLocation id;
    public int x;
    public final int y;
    public final int width;
    public final int height;
    public final String tooltip;

    public PositionedBlock(ResourceLocation id, int x, int y, int width, int height, String tooltip) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.tooltip = tooltip;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        // Offsets are scaled, then truncated: x 7 at scale 1.5 gives 10, not 10.5. getTooltip
        // repeats this math so the highlight and the tooltip cover the same pixels.
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        int drawW = (int)(this.width * scale);
        int drawH = (int)(this.height * scale);

        // Same inclusive hover bounds as PositionedItem.
        if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
            byte allCorners = BrassShaders.bitMask(true, true, true, true);
            // The highlight is drawn first, so it sits behind the block. It reaches one pixel past
            // the box on every side.
            BrassShaders.drawRoundedBox(g, drawX - 1, drawY - 1, drawX + drawW + 1, drawY + drawH + 1, 0x40FFFFFF, allCorners);
        }

        // Unknown ids give the registry's default block, air, which draws nothing.
        BlockState state = BuiltInRegistries.BLOCK.get(this.id).defaultBlockState();

        // A turned cube is about 1.6 times its edge wide, so this edge fits the box. The model is
        // drawn upward from the given point, so y is the bottom of the centered cube.
        float edge = drawW / 1.6f;
        // Worked numbers: drawW 32 and drawH 32 give edge 20. The cube is then placed at x drawX +
        // 6 and y drawY + 26.
        GuiGameElement.of(state)
                .rotateBlock(30, 225, 0)
                .scale(edge)
                .at(drawX + (drawW - edge) / 2.0f, drawY + (drawH + edge) / 2.0f, 0)
                .render(g);
    }

    /**
     * A block has no style of its own, so it never supplies click or hover events.
     */
    @Override
    public Style getHoveredStyle(int mx, int my, int bx, int by, float s) {
        return null;
    }

    @Override
    public Component getTooltip(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        // A null or empty tooltip turns the tooltip off entirely, even while the block is hovered.
        if (this.tooltip == null || this.tooltip.isEmpty())
            return null;

        // These are the same inclusive bounds as in render.
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        if (mouseX >= drawX && mouseX <= drawX + (int)(this.width * scale) && mouseY >= drawY && mouseY <= drawY + (int)(this.height * scale)) {
            return Component.literal(this.tooltip);
        }
        return null;
    }
}
