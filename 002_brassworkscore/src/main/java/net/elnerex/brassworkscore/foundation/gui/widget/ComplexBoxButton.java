/*
 * A clickable rounded text box: either a single box sized to its message, or an icon box and a
 * text box side by side, outlined while hovered or focused. Width is computed with the same
 * formulas the drawing helpers use, so the click area matches the drawn box. Pressing passes the
 * button itself to the callback.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ComplexBoxButton extends AbstractButton {

	private final Consumer<ComplexBoxButton> onPress;
	private final Font font;
	private final int boxColor;
	private final int contentColor;
	private final boolean isSplitBox;
	private final Component icon;

	/**
	 * Rounding mask used only in single-box mode; split mode uses the helper's fixed masks.
	 */
	private byte bitMask = 0b111;

	public ComplexBoxButton(int x, int y, Component message, Font font, int boxColor, int contentColor, Consumer<ComplexBoxButton> onPress) {
		// 3 pixels of left padding, the text width, 2 pixels of right padding and a height of 13,
		// matching drawComplexTextBox.
		super(
			x,
			y,
			3 + font.width(message) + 2,
			13,
			message
		);
		this.font = font;
		this.boxColor = boxColor;
		this.contentColor = contentColor;
		this.onPress = onPress;
		this.isSplitBox = false;
		this.icon = null;
	}

	public ComplexBoxButton(int x, int y, Component icon, Component message, Font font, int boxColor, int contentColor, Consumer<ComplexBoxButton> onPress) {
		super(
			x,
			y,
			CustomUIHelpers.getSplitBoxWidth(font, icon, message),
			13,
			message
		);
		this.font = font;
		this.boxColor = boxColor;
		this.contentColor = contentColor;
		this.onPress = onPress;
		this.isSplitBox = true;
		this.icon = icon;
	}

	@Override
	public void onPress() {
		// A null callback makes the press do nothing.
		if (onPress != null) onPress.accept(this);
	}

	@Override
	protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		boolean outline = isHoveredOrFocused();

		if (isSplitBox) {
			CustomUIHelpers.drawSplitIconTextBox(guiGraphics, font, icon, getMessage(), getX(), getY(), boxColor, contentColor, true, outline);
		} else {
			CustomUIHelpers.drawComplexTextBox(guiGraphics, font, getMessage(), getX(), getY(), boxColor, contentColor, true, bitMask, outline);
		}
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
		defaultButtonNarrationText(narrationElementOutput);
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public ComplexBoxButton setRounding(byte bitMask) {
		this.bitMask = bitMask;
		return this;
	}

}
