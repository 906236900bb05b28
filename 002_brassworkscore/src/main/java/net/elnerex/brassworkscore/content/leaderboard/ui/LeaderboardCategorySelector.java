/*
 * Category picker for the leaderboard screen, built on Create's SelectionScrollInput with one
 * option per LeaderboardType in enum order, so the widget's state equals the type's ordinal. tick
 * and render do nothing until init has run. tick polls the widget's state and calls the selection
 * consumer when it changes. render draws the chosen title and its item icon.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;

public class LeaderboardCategorySelector {
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * Hover bounds used by the overridden isMouseOver; they equal the widget's rectangle.
	 */
	private int scrollAreaLeft;
	private int scrollAreaTop;
	private int scrollAreaRight;
	private int scrollAreaBottom;

	private final int TEXT_OFFSET_X = 8;
	private final int TEXT_OFFSET_Y = 5;
	/**
	 * Negative, so the icon is drawn 22 pixels left of the widget.
	 */
	private final int ICON_OFFSET_X = -22;
	private final int ICON_OFFSET_Y = 1;

	private SelectionScrollInput scrollInput;
	private final Consumer<LeaderboardType> onSelectionChange;

	private int lastState = -1;

	public LeaderboardCategorySelector(int x, int y, int width, int height,
	                                   Consumer<LeaderboardType> onSelectionChange) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.onSelectionChange = onSelectionChange;

		this.scrollAreaLeft = x;
		this.scrollAreaTop = y;
		this.scrollAreaRight = x + width;
		this.scrollAreaBottom = y + height;
	}

	public void init(LeaderboardType currentType) {
		List<Component> options = new ArrayList<>();
		LeaderboardType[] types = LeaderboardType.values();
		for (LeaderboardType type : types) {
			options.add(Component.literal(type.title));
		}

		scrollInput = new SelectionScrollInput(x, y, width, height) {
			@Override
			public boolean isMouseOver(double mouseX, double mouseY) {
				// Points on any of the four edges count as inside.
				return mouseX >= scrollAreaLeft && mouseX <= scrollAreaRight &&
						mouseY >= scrollAreaTop && mouseY <= scrollAreaBottom;
			}
		};

		scrollInput.forOptions(options);
		scrollInput.titled(Component.literal("Select Category"));
		scrollInput.setState(currentType.ordinal());
		// Setting lastState to the initial type keeps the first tick from firing the consumer.
		lastState = currentType.ordinal();
	}

	public void tick() {
		if (scrollInput != null) {
			int currentState = scrollInput.getState();
			if (currentState != lastState) {
				lastState = currentState;
				updateSelection();
			}
		}
	}

	private void updateSelection() {
		LeaderboardType[] types = LeaderboardType.values();
		// The range check skips a state that does not map to an enum constant.
		if (lastState >= 0 && lastState < types.length) {
			onSelectionChange.accept(types[lastState]);
		}
	}

	public SelectionScrollInput getWidget() {
		return scrollInput;
	}

	public void render(GuiGraphics graphics, Font font) {
		if(scrollInput == null)
			return;

		LeaderboardType currentType = LeaderboardType.values()[scrollInput.getState()];

		Component selectedPrefix = Component.literal("Category: ").withStyle(ChatFormatting.WHITE);
		// The title is cut to fit 98 pixels by LeaderboardEntryWidget.truncateString and coloured
		// 0x94B5DD; the prefix stays white.
		Component selectedValue = Component.literal(LeaderboardEntryWidget.truncateString(font, currentType.title, 98))
				.withStyle(Style.EMPTY.withColor(0x94B5DD));
		Component fullText = selectedPrefix.copy().append(selectedValue);

		graphics.drawString(font, fullText, x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, 0xFFFFFF, true);

		ItemStack icon = currentType.getIcon();
		// An empty icon stack is skipped, and the category is drawn without an icon.
		if (!icon.isEmpty()) {
			graphics.renderItem(icon, x + ICON_OFFSET_X, y + ICON_OFFSET_Y);
			graphics.renderItemDecorations(font, icon, x + ICON_OFFSET_X, y + ICON_OFFSET_Y);
		}
	}
}
