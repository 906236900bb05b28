/*
 * Static helpers that draw the logo, optionally with an outline layer underneath and a badge on
 * top. A variant first fills a rounded box around the logo, adds a hover outline and reports
 * whether the mouse is over the padded area.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

@OnlyIn(Dist.CLIENT)
public class BrassworksLogoRenderer {

	public static final boolean isChristmas = false;

	public static boolean isHovering(int x, int y, int padding, double mouseX, double mouseY) {
		int width = BrassworksGuiTextures.BRASSWORKS_LOGO.getWidth();
		int height = BrassworksGuiTextures.BRASSWORKS_LOGO.getHeight();
		// Half-open bounds of the logo grown by padding on all sides, the same rectangle
		// renderWithBox fills.
		return mouseX >= x - padding && mouseX < x + width + padding && mouseY >= y - padding && mouseY < y + height + padding;
	}

	public static void render(GuiGraphics graphics, int x, int y, boolean outline, boolean badge) {
		// Draw order is outline, logo, badge, so each layer covers the previous one.
		if (outline) {
			BrassworksGuiTextures.BRASSWORKS_LOGO_OUTLINE.render(graphics, x, y);
		}
		BrassworksGuiTextures mainLogo = BrassworksGuiTextures.BRASSWORKS_LOGO;
		BrassworksGuiTextures badgeLogo = BrassworksGuiTextures.BRASSWORKS_LOGO_BADGE;
		mainLogo.render(graphics, x, y);
		if (badge) {
			badgeLogo.render(graphics, x, y);
		}
	}

	public static boolean renderWithBox(GuiGraphics graphics, int x, int y, boolean outline, boolean badge, int padding, double mouseX, double mouseY) {
		// The shorter overloads fill in a default background color and a rounding mask with all
		// four low bits set.
		return renderWithBox(graphics, x, y, outline, badge, padding, mouseX, mouseY, 0x6C000000);
	}

	public static boolean renderWithBox(GuiGraphics graphics, int x, int y, boolean outline, boolean badge, int padding, double mouseX, double mouseY, int bgColor) {
		return renderWithBox(graphics, x, y, outline, badge, padding, mouseX, mouseY, bgColor, (byte) 0b1111);
	}

	public static boolean renderWithBox(GuiGraphics graphics, int x, int y, boolean outline, boolean badge, int padding, double mouseX, double mouseY, int bgColor, byte bitMask) {

		int logoWidth = BrassworksGuiTextures.BRASSWORKS_LOGO.getWidth();
		int logoHeight = BrassworksGuiTextures.BRASSWORKS_LOGO.getHeight();

		int x1 = x - padding;
		int y1 = y - padding;
		int x2 = x + logoWidth + padding;
		int y2 = y + logoHeight + padding;

		boolean isHovered = isHovering(x, y, padding, mouseX, mouseY);

		// The box is drawn before the logo so the logo stays visible on top.
		BrassShaders.drawRoundedBox(graphics, x1, y1, x2, y2, bgColor, bitMask);

		if (isHovered) {
			BrassShaders.drawRoundedOutline(graphics, x1, y1, x2, y2, -1, bitMask);
		}

		BrassworksLogoRenderer.render(graphics, x, y, outline, badge);

		// Returns the hover state computed for the drawn rectangle, so callers can test clicks
		// against the same area that was highlighted.
		return isHovered;

	}
}
