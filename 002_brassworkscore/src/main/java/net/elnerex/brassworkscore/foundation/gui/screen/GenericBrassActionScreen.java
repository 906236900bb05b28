/*
 * Builds a centered, fixed-size panel screen. Callers or subclasses fill it with a bold header,
 * small subheading lines and labelled action options. init turns each stored option into an icon
 * button. renderLabels redraws the header, subheadings and option labels from the same lists every
 * frame, using the same row calculation, so labels and buttons line up. Options added after init
 * draw their labels but get no button until init runs again. Escape is ignored, and closing
 * returns to a new title screen when the screen was opened from one.
 */
package net.elnerex.brassworkscore.foundation.gui.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;

public abstract class GenericBrassActionScreen extends Screen {

	protected ResourceLocation bgTexture = Brassworkscore.asResource("textures/gui/crash.png");
	protected ResourceLocation bgTextureShort = Brassworkscore.asResource("textures/gui/crash_short.png");

	/**
	 * Panel size, used both to center the panel and as the blit region; anchorYOffset places the
	 * anchor row that calculateButtonY stacks from.
	 */
	protected int imageWidth = 192;
	protected int imageHeight = 199;
	protected int anchorYOffset = 155;

	protected final boolean fromTitleScreen;

	/**
	 * Texture set handed to every option button; the first and last entries are the same texture.
	 */
	protected static final BrassworksGuiTextures[] BUTTON_TEXTURES = {
		BrassworksGuiTextures.CRASH_BUTTON,
		BrassworksGuiTextures.CRASH_BUTTON_DOWN,
		BrassworksGuiTextures.CRASH_BUTTON_HOVERED,
		BrassworksGuiTextures.CRASH_BUTTON
	};

	protected int leftPos;
	protected int topPos;

	private Component headerText;
	private final List<SubHeaderEntry> subHeaders = new ArrayList<>();
	private final List<ActionOption> options = new ArrayList<>();
	protected boolean useShortBackground = false;

	protected GenericBrassActionScreen(Component title, boolean fromTitleScreen) {
		super(title);
		this.fromTitleScreen = fromTitleScreen;
		// The header defaults to a bold copy of the title, so setHeader is only needed for
		// different text.
		this.headerText = title.copy().withStyle(ChatFormatting.BOLD);
	}

	public void setHeader(Component text) {
		this.headerText = text;
	};

	public void setUseShortBackground(boolean useShort) {
		this.useShortBackground = useShort;
	};

	public void addSubheading(Component text, int color) {
		addSubheading(text, color, false);
	}

	public void addSubheading(Component text, int color, boolean isWrap) {
		subHeaders.add(new SubHeaderEntry(text, color, isWrap));
	}

	/**
	 * A rowIndex of -1 selects automatic stacking, and a yOffset of 0 adds no extra shift.
	 */
	public void addOption(String label, int color, Component tooltip, Runnable onPress) {
		addOption(label, color, tooltip, onPress, -1, 0);
	}

	public void addOption(String label, int color, Component tooltip, Runnable onPress, int rowIndex, int yOffset) {
		options.add(new ActionOption(label, color, tooltip, onPress, rowIndex, yOffset));
	}

	/**
	 * Removes the existing buttons as well; new ones only appear when init runs again.
	 */
	public void clearContent() {
		subHeaders.clear();
		options.clear();
		clearWidgets();
	}

	@Override
	protected void init() {
		super.init();
		// For a 480-pixel-wide window, leftPos is (480 - 192) / 2 = 144.
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;

		int centerX = this.leftPos + this.imageWidth / 2;

		for (int i = 0; i < options.size(); i++) {
			ActionOption opt = options.get(i);
			int yPos = calculateButtonY(i, opt);

			BrassIconButton btn = new BrassIconButton(
				centerX + 50,
				yPos,
				21, 18,
				null,
				BUTTON_TEXTURES) {
				// The click runs only the option's callback.
				@Override
				public void onClick(double mouseX, double mouseY) {
					opt.onPress.run();
				}
			};

			if (opt.tooltip != null) btn.setToolTip(opt.tooltip);

			this.addRenderableWidget(btn);
		}
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.renderBackground(graphics, mouseX, mouseY, partialTick);
		this.renderTransparentBackground(graphics);

		ResourceLocation tex = useShortBackground ? bgTextureShort : bgTexture;
		graphics.blit(tex, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

		renderLabels(graphics);

		for (Renderable renderable : this.renderables) {
			renderable.render(graphics, mouseX, mouseY, partialTick);
		}
	}

	protected void renderLabels(GuiGraphics graphics) {
		int cx = this.leftPos + (this.imageWidth / 2);

		if (headerText != null) {
			graphics.drawCenteredString(this.font, headerText, cx, this.topPos + 47, 0xFFFFFF);
		}

		if (!subHeaders.isEmpty()) {
			graphics.pose().pushPose();
			graphics.pose().scale(0.75f, 0.75f, 1.0f);

			// The 0.75 scale shrinks every coordinate, so positions are divided by 0.75 first:
			// with topPos 20, (20 + 63) / 0.75 truncates to 110, which is drawn at 82.5 on screen.
			int smallCx = (int) (cx / 0.75f);
			int currentY = (int) ((this.topPos + 63) / 0.75f);
			int lineHeight = 10;

			for (SubHeaderEntry entry : subHeaders) {
				// Each wrap line moves up 2 scaled units, and the shift carries into every later
				// line.
				if (entry.isWrap) {
					currentY -= 2;
				}
				graphics.drawCenteredString(this.font, entry.text, smallCx, currentY, entry.color);
				currentY += lineHeight;
			}
			graphics.pose().popPose();
		}

		// Labels sit at a fixed x to the left of the buttons and 2 pixels below each button's top.
		int labelX = this.leftPos + 83;
		for (int i = 0; i < options.size(); i++) {
			ActionOption opt = options.get(i);
			int btnY = calculateButtonY(i, opt);
			int textY = btnY + 2;
			graphics.drawCenteredString(this.font, opt.label, labelX, textY, opt.color);
		}
	}

	/**
	 * With a rowIndex, the top row sits 60 pixels above the anchor, so rows 0, 1 and 2 land at
	 * anchor - 60, anchor - 30 and the anchor. Otherwise the list stacks upward so the last option
	 * lands on the anchor, counting every option including row-indexed ones. yOffset is added
	 * either way.
	 */
	private int calculateButtonY(int index, ActionOption opt) {
		int anchorY = this.topPos + anchorYOffset;
		int spacing = 30;
		int baseY;

		if (opt.rowIndex != -1) {
			int topRowY = anchorY - (spacing * 2);
			baseY = topRowY + (opt.rowIndex * spacing);
		} else {
			int totalHeight = (options.size() - 1) * spacing;
			int startY = anchorY - totalHeight;
			baseY = startY + (index * spacing);
		}

		return baseY + opt.yOffset;
	}

	@Override
	public void onClose() {
		if (this.fromTitleScreen) {
			this.minecraft.setScreen(new TitleScreen());
		} else {
			super.onClose();
		}
	}

	private record SubHeaderEntry(Component text, int color, boolean isWrap) {}
	private record ActionOption(String label, int color, Component tooltip, Runnable onPress, int rowIndex, int yOffset) {}

	public boolean shouldCloseOnEsc() {
		return false;
	}
}
