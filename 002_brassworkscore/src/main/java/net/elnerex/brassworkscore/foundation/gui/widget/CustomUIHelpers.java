/*
 * Static drawing helpers for rounded boxes holding text, an item, or both, each 13 pixels tall
 * with 3 pixels of left padding and 2 of right. Every draw method returns the x just past its box,
 * so calls can be chained left to right.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class CustomUIHelpers {

	public static int drawSplitIconTextBox(GuiGraphics instance, Font font, Component icon, Component text, int x, int y, int boxColor, int contentColor, boolean dropShadow, boolean outline) {
		int currentX = x;
		int gap = 1;

		// The icon and text boxes get masks 0b1001 and 0b0110, which share no bits and together
		// set all four. With an icon width of 8 and a text width of 20, a 13-wide box ends at x +
		// 13, a 1-pixel gap follows, then a 25-wide box ends at x + 39. This is the same total
		// getSplitBoxWidth returns.
		currentX = drawComplexTextBox(instance, font, icon, currentX, y, boxColor, contentColor, dropShadow, (byte) 0b1001, outline);

		currentX += gap;

		currentX = drawComplexTextBox(instance, font, text, currentX, y, boxColor, contentColor, dropShadow, (byte) 0b0110, outline);

		return currentX;
	}

	public static int getSplitBoxWidth(Font font, Component icon, Component text) {
		int iconWidth = 3 + font.width(icon) + 2;
		int textWidth = 3 + font.width(text) + 2;
		int gap = 1;
		return iconWidth + gap + textWidth;
	}

	public static int getPingColor(int level) {
		return switch (level) {
			case 4 -> -8129648;
			case 3 -> -2821245;
			case 2 -> -800125;
			case 1 -> -814717;
			// Levels above 4 or below 1 get the level-1 color.
			default -> -814717;
		};
	}

	public static int drawComplexTextBox(GuiGraphics instance, Font font, Component text, int x, int y, int boxColor, int textColor, boolean dropShadow, byte bitMask, boolean outline) {
		int textWidth = font.width(text);
		int totalWidth = 3 + textWidth + 2;
		int height = 13;
		BrassShaders.drawRoundedBox(instance, x, y, x + totalWidth, y + height, boxColor, bitMask);
		if (outline) {
			BrassShaders.drawRoundedOutline(instance, x, y, x + totalWidth, y + height, -1, bitMask);
		}
		int textY = y + 3;
		// The style color keeps only the low 24 bits of textColor, while drawString still receives
		// the full value.
		Component coloredText = text.copy().withStyle(style -> style.withColor((textColor & 0x00FFFFFF)));
		instance.drawString(font, coloredText, x + 3, textY, textColor, dropShadow);
		return x + totalWidth;
	}

	public static int drawComplexItemBox(GuiGraphics instance, ItemStack item, int x, int y, int boxColor, byte bitMask, boolean outline) {
		int itemSize = 9;
		int totalWidth = 3 + itemSize + 2;
		int height = 13;
		BrassShaders.drawRoundedBox(instance, x, y, x + totalWidth, y + height, boxColor, bitMask);
		if (outline) {
			BrassShaders.drawRoundedOutline(instance, x, y, x + totalWidth, y + height, -1, bitMask);
		}
		int itemX = x + 3;
		int itemY = y + 3;
		instance.pose().pushPose();
		instance.pose().translate(itemX, itemY, 0);
		// Scaling by 0.5625 shrinks the standard 16-pixel item render to 9 pixels, the slot width
		// counted in totalWidth.
		instance.pose().scale(0.5625f, 0.5625f, 1f);
		instance.renderItem(item, 0, 0);
		instance.pose().popPose();

		return x + totalWidth;
	}

	public static int drawComplexItemTextBox(GuiGraphics instance, Font font, ItemStack item, Component text, int x, int y, int boxColor, int textColor, boolean dropShadow, byte bitMask, boolean outline) {
		int itemSize = 9;
		int textWidth = font.width(text);
		int gap = 2;
		// Text 20 pixels wide gives a total width of 3 + 9 + 2 + 20 + 2 = 36.
		int totalWidth = 3 + itemSize + gap + textWidth + 2;
		int height = 13;
		BrassShaders.drawRoundedBox(instance, x, y, x + totalWidth, y + height, boxColor, bitMask);
		if (outline) {
			BrassShaders.drawRoundedOutline(instance, x, y, x + totalWidth, y + height, -1, bitMask);
		}
		int itemX = x + 3;
		int itemY = y + 3;
		instance.pose().pushPose();
		instance.pose().translate(itemX, itemY, 0);
		instance.pose().scale(0.5625f, 0.5625f, 1f);
		instance.renderItem(item, 0, 0);
		instance.pose().popPose();

		int textX = itemX + itemSize + gap;
		int textY = y + 1;

		instance.drawString(font, text, textX, textY, textColor, dropShadow);

		return x + totalWidth;
	}

}
