/*
 * Restyles the chat input bar when PRETTY_CHAT is on: init shrinks and moves the input box, and
 * the first fill in render is swapped for two adjacent boxes with cut corners. Both hooks place
 * the split using rightRectWidth, which gives a wide left box for the input and a narrow right box
 * at the screen edge. With the option off, init's layout and the fill arguments are left
 * unchanged.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin extends Screen {

    @Shadow
    protected EditBox input;

    /**
     * Width in pixels of the right box, read by both init and render so the input and the boxes
     * line up.
     */
    @Unique
    private int rightRectWidth = 16;

    protected ChatScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void modifyInputLayout(CallbackInfo ci) {
        if (!ClientConfig.PRETTY_CHAT.get()) return;

        int bgX = 1;
        int bgY = this.height - 15;
        int bgHeight = 14;
        int gap = 2;

        // For a 320x240 screen: splitStart is 303 and the left edge 301, so the input sits at (4,
        // 228) and is 294 wide and 8 tall, 3 pixels inside the background on every side.
        int splitStart = this.width - 1 - this.rightRectWidth;
        int leftRectRightEdge = splitStart - gap;

        int inputX = bgX + 3;
        int inputY = bgY + 3;
        int inputW = leftRectRightEdge - inputX - 3;
        int inputH = bgHeight - 6;

        this.input.setX(inputX);
        this.input.setY(inputY);

        this.input.setWidth(inputW);
        this.input.setHeight(inputH);
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V", ordinal = 0))
    private void drawCustomChatBackground(GuiGraphics graphics, int oldX1, int oldY1, int oldX2, int oldY2, int color) {
        if (!ClientConfig.PRETTY_CHAT.get()) {
            graphics.fill(oldX1, oldY1, oldX2, oldY2, color);
            return;
        }

        int x1 = 1, y1 = this.height - 15;
        int x2 = this.width - 1, y2 = this.height - 1;
        int gap = 1;
        // On the same 320x240 screen the left box covers x from 1 up to 302, exclusive, and the
        // right box 303 up to 319, both from y 225 to 239, so column 302 stays empty.
        int splitPoint = x2 - this.rightRectWidth;

        // Вызываем наш заменитель fill
        renderPartialRoundedRect(graphics, x1, y1, splitPoint - gap, y2, color, true, false);
        renderPartialRoundedRect(graphics, splitPoint, y1, x2, y2, color, false, true);
    }

    @Unique
    private void renderPartialRoundedRect(GuiGraphics graphics, int x, int y, int xEnd, int yEnd, int color, boolean roundLeft, boolean roundRight) {
        // The box is drawn as an inner fill inset one pixel on every side, plus edge strips; a
        // rounded side leaves its two corner pixels unfilled, and a square side fills them.
        graphics.fill(x + 1, y + 1, xEnd - 1, yEnd - 1, color);

        int xTopBottomStart = x + (roundLeft ? 1 : 0);
        int xTopBottomEnd = xEnd - (roundRight ? 1 : 0);

        graphics.fill(xTopBottomStart, y, xTopBottomEnd, y + 1, color);   // Топ
        graphics.fill(xTopBottomStart, yEnd - 1, xTopBottomEnd, yEnd, color); // Боттом

        if (roundLeft) {
            graphics.fill(x, y + 1, x + 1, yEnd - 1, color);
        } else {
            graphics.fill(x, y, x + 1, yEnd, color);
        }

        if (roundRight) {
            graphics.fill(xEnd - 1, y + 1, xEnd, yEnd - 1, color);
        } else {
            graphics.fill(xEnd - 1, y, xEnd, yEnd, color);
        }
    }
}
