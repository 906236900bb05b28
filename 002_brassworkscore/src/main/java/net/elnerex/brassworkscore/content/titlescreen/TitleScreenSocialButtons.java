/*
 * Adds a cluster of four link buttons to the top-right of a screen through the given adder: first
 * a rounded background box, then the buttons from left to right inside it. Each UrlIconButton
 * opens its fixed address with the platform URI handler when clicked.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class TitleScreenSocialButtons {

    /**
     * Sizes come from 16-pixel buttons, 2-pixel padding and no gap: width 2*2 + 16*4 + 0 = 68 and
     * height 20, placed 3 pixels from the top and right edges, so startX is screen.width - 71.
     */
    public static void addSocialButtons(Screen screen, int boxColor, Consumer<AbstractWidget> widgetAdder) {
        int padding = 2;
        int gap = 0;
        int buttonSize = 16;

        int totalWidth = (padding * 2) + (buttonSize * 4) + (gap * 3);
        int totalHeight = buttonSize + (padding * 2);

        int startX = screen.width - totalWidth - 3;
        int y = 3;

        // Background that only draws; mouseClicked returns false so it never consumes clicks.
        widgetAdder.accept(new AbstractWidget(startX, y, totalWidth, totalHeight, Component.empty()) {
            @Override protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) { }
            @Override
            protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                BrassShaders.drawRoundedBox(graphics, this.getX(), this.getY(), this.getX() + width, this.getY() + height, boxColor, (byte)15);
            }
            @Override public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
        });

        // Each button steps right by buttonSize + gap; in every texture array the first texture is
        // repeated in the fourth slot.
        int currentX = startX + padding;
        int buttonY = y + padding;

        widgetAdder.accept(new UrlIconButton(currentX, buttonY, new BrassworksGuiTextures[]{ BrassworksGuiTextures.KOFI_BUTTON, BrassworksGuiTextures.KOFI_BUTTON_DOWN, BrassworksGuiTextures.KOFI_BUTTON_HOVERED, BrassworksGuiTextures.KOFI_BUTTON }, "https://ko-fi.com/example-team"));
        currentX += buttonSize + gap;

        widgetAdder.accept(new UrlIconButton(currentX, buttonY, new BrassworksGuiTextures[]{ BrassworksGuiTextures.DISCORD_BUTTON, BrassworksGuiTextures.DISCORD_BUTTON_DOWN, BrassworksGuiTextures.DISCORD_BUTTON_HOVERED, BrassworksGuiTextures.DISCORD_BUTTON }, "https://discord.com/invite/example-team"));
        currentX += buttonSize + gap;

        widgetAdder.accept(new UrlIconButton(currentX, buttonY, new BrassworksGuiTextures[]{ BrassworksGuiTextures.MODRINTH_BUTTON, BrassworksGuiTextures.MODRINTH_BUTTON_DOWN, BrassworksGuiTextures.MODRINTH_BUTTON_HOVERED, BrassworksGuiTextures.MODRINTH_BUTTON }, "https://modrinth.com/organization/example-team"));
        currentX += buttonSize + gap;

        widgetAdder.accept(new UrlIconButton(currentX, buttonY, new BrassworksGuiTextures[]{ BrassworksGuiTextures.GITHUB_BUTTON, BrassworksGuiTextures.GITHUB_BUTTON_DOWN, BrassworksGuiTextures.GITHUB_BUTTON_HOVERED, BrassworksGuiTextures.GITHUB_BUTTON }, "https://github.com/example-team"));
    }

    /**
     * Fixed at 16x16 to match buttonSize above, with the target address set once at construction.
     */
    public static class UrlIconButton extends BrassIconButton {
        private final String url;

        public UrlIconButton(int x, int y, BrassworksGuiTextures[] textures, String url) {
            super(x, y, 16, 16, null, textures, true);
            this.url = url;
        }

        /**
         * Runs the base click handling first, then asks the operating system to open the address.
         */
        @Override
        public void onClick(double mouseX, double mouseY) {
            super.onClick(mouseX, mouseY);
            Util.getPlatform().openUri(this.url);
        }
    }
}
