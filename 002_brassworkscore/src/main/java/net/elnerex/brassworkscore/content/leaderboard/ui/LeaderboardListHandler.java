/*
 * Holds the scroll state of a vertical leaderboard list and renders only rows near the viewport,
 * reusing one LeaderboardEntryWidget per player UUID. Wheel, arrow and W/S keys, and scrollToIndex
 * move only targetScroll. Each onRender eases currentScroll toward it and pulls targetScroll back
 * after an overshoot, which gives a springy edge. Callers pass the list size to each input method
 * because the maximum scroll is recomputed from it and never stored. clearCache drops the widgets
 * and resets both scroll values.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import org.lwjgl.glfw.GLFW;

public class LeaderboardListHandler {

	private static final int ITEM_HEIGHT = 22;
	/**
	 * Extra rows considered beyond each edge so rows that are partly visible are never missed.
	 */
	private static final int BUFFER_ITEMS = 2;

	/**
	 * currentScroll is the offset actually drawn; targetScroll is where input wants it, and the
	 * two are joined by easing in updateScrollPhysics.
	 */
	private float currentScroll = 0;
	private float targetScroll = 0;

	private int x, y, width, height;
	/**
	 * Entries that leave the list stay cached until clearCache is called.
	 */
	private final Map<UUID, LeaderboardEntryWidget> widgetCache = new HashMap<>();

	public LeaderboardListHandler(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void onRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks,
			List<LeaderboardEntry> entries) {

		float maxScroll = calculateMaxScroll(entries.size());
		updateScrollPhysics(maxScroll);

		// Example: currentScroll 100 and height 145 give start 100/22-2 = 2 and end 245/22+2 = 13,
		// then both are clamped to the list.
		int startIndex = (int) (currentScroll / ITEM_HEIGHT) - BUFFER_ITEMS;
		int endIndex = (int) ((currentScroll + height) / ITEM_HEIGHT) + BUFFER_ITEMS;

		startIndex = Math.max(0, startIndex);
		endIndex = Math.min(entries.size(), endIndex);

		List<Component> tooltipToRender = null;
		boolean isMouseInList = isMouseOver(mouseX, mouseY);

		// The clip band y-7 to y+height-2 matches isMouseOver, so rows slide out cut off at the
		// frame.
		graphics.enableScissor(x, y - 7, x + width, y + height - 2);

		for (int i = startIndex; i < endIndex; i++) {
			LeaderboardEntry entry = entries.get(i);

			int itemY = (int) (y + (i * ITEM_HEIGHT) - currentScroll);

			if (itemY + ITEM_HEIGHT < y - 7 || itemY > y + height - 7)
				continue;

			LeaderboardEntryWidget widget = widgetCache.computeIfAbsent(
					entry.uuid(),
					k -> new LeaderboardEntryWidget(x, 0, entry, 0, false)
			);

			widget.setY(itemY);
			widget.setX(x + 19);
			widget.updateRankAndPosition(
					i + 1,
					(i == entries.size() - 1)
			);

			widget.setMouseActive(isMouseInList);

			widget.render(graphics, mouseX, mouseY, partialTicks);

			// A later hovered row overwrites an earlier one. The tooltip is drawn after the
			// scissor is disabled so it is not clipped.
			if (widget.isActiveAreaHovered(mouseX, mouseY)) {
				tooltipToRender = widget.getTooltipLines();
			}
		}

		graphics.disableScissor();

		if (tooltipToRender != null && isMouseInList) {
			graphics.renderComponentTooltip(Minecraft.getInstance().font, tooltipToRender, mouseX, mouseY);
		}
	}

	public int getLastVisibleIndex() {
		return (int) ((currentScroll + height) / ITEM_HEIGHT);
	}

	public void scrollToIndex(int index, int listSize) {
		float maxScroll = calculateMaxScroll(listSize);
		// Centres the row in the viewport, e.g. index 10 with height 145 gives 220-72.5+11 =
		// 158.5, then clamped to [0, maxScroll].
		float rawScroll = (index * ITEM_HEIGHT) - (height / 2f) + (ITEM_HEIGHT / 2f);
		this.targetScroll = Mth.clamp(rawScroll, 0, maxScroll);
	}

	public int[] getVisibleRange() {
		int start = (int) (currentScroll / ITEM_HEIGHT);
		int end = (int) ((currentScroll + height) / ITEM_HEIGHT);
		// The end is not clamped to the list size; callers use it as a loading bound.
		return new int[] { Math.max(0, start), end };
	}

	public boolean onMouseScrolled(double mouseX, double mouseY, double delta, int listSize) {
		if (isMouseOver(mouseX, mouseY)) {
			// A positive delta (wheel up) lowers the scroll; one notch moves one row.
			applyScroll(-delta * ITEM_HEIGHT, listSize);
			return true;
		}
		return false;
	}

	public boolean onKeyPressed(int keyCode, int listSize) {
		if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
			applyScroll(-ITEM_HEIGHT, listSize);
			return true;
		}
		if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
			applyScroll(ITEM_HEIGHT, listSize);
			return true;
		}
		return false;
	}

	private void applyScroll(double amount, int listSize) {
		float maxScroll = calculateMaxScroll(listSize);
		this.targetScroll += (float) amount;
		// Allows 20 px of overshoot past each end, which updateScrollPhysics then eases back.
		this.targetScroll = Mth.clamp(this.targetScroll, -20, maxScroll + 20);
	}

	private float calculateMaxScroll(int listSize) {
		// Content is one row taller than the list, minus 7. Example: 10 entries and height 145
		// give 235-145 = 90; an empty list gives 15-145, clamped to 0.
		float totalHeight = (listSize * ITEM_HEIGHT) + ITEM_HEIGHT - 7;
		float max = totalHeight - height;
		return Math.max(0, max);
	}

	private void updateScrollPhysics(float maxScroll) {
		// Overshoot shrinks 10% per call and snaps within 0.1 px so the lerp ends.
		if (targetScroll < 0) {
			targetScroll = Mth.lerp(0.1f, targetScroll, 0);
			if (Math.abs(targetScroll) < 0.1f)
				targetScroll = 0;
		} else if (targetScroll > maxScroll) {
			targetScroll = Mth.lerp(0.1f, targetScroll, maxScroll);
			if (Math.abs(targetScroll - maxScroll) < 0.1f)
				targetScroll = maxScroll;
		}

		// Moves 20% of the gap each render, so the easing speed depends on frame rate.
		currentScroll = Mth.lerp(0.2f, currentScroll, targetScroll);
		if (Math.abs(currentScroll - targetScroll) < 0.1f)
			currentScroll = targetScroll;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseX <= x + width && mouseY >= y - 7 && mouseY <= y + height - 2;
	}

	/**
	 * Also resets scroll so the new list starts at the top.
	 */
	public void clearCache() {
		widgetCache.clear();
		currentScroll = 0;
		targetScroll = 0;
	}

}
