/*
 * A button that steps through a fixed list of values on each click. It draws a texture chosen for
 * the current value, plus an overlay while hovered. The tooltip lists every value with the current
 * one marked and is rebuilt whenever the value or the name provider changes. A callback, if set,
 * receives each new value after a click.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public abstract class AbstractCycleButton<T> extends BrassIconButton {

	protected final List<T> options;
	protected T currentState;
	protected Consumer<T> onStateChanged;

	protected Function<T, BrassworksGuiTextures> textureProvider;
	protected Function<T, String> nameProvider;

	protected String title;
	protected BrassworksGuiTextures hoverOverlay;

	public AbstractCycleButton(int x, int y, int width, int height, String title, List<T> options, T initialState, BrassworksGuiTextures hoverOverlay) {

		super(x, y, width, height, null, null, true);

		this.options = options;
		this.currentState = initialState;
		this.title = title;
		this.hoverOverlay = hoverOverlay;

		// Runs before any name provider can be set, so the first tooltip uses toString until
		// setNameProvider rebuilds it.
		this.updateTooltip();
	}

	public void setCallback(Consumer<T> onStateChanged) {
		this.onStateChanged = onStateChanged;
	}

	public void setTextureProvider(Function<T, BrassworksGuiTextures> textureProvider) {
		this.textureProvider = textureProvider;
	}

	public void setNameProvider(Function<T, String> nameProvider) {
		this.nameProvider = nameProvider;
		this.updateTooltip();
	}

	@Override
	public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		if (!visible) return;
		// Hover is computed here from the half-open widget bounds each frame, and the overlay
		// below depends on it.
		this.isHovered = mouseX >= this.getX() && mouseY >= this.getY() && mouseX < this.getX() + this.width && mouseY < this.getY() + this.height;

		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

		if (textureProvider != null) {
			BrassworksGuiTextures tex = textureProvider.apply(currentState);
			tex.render(graphics, this.getX(), this.getY());
		}

		if (this.isHovered && active && hoverOverlay != null) {
			hoverOverlay.render(graphics, this.getX(), this.getY());
		}
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		// The value advances before the inherited click handling runs.
		cycleState();
		super.onClick(mouseX, mouseY);
	}

	protected void cycleState() {
		// A current value missing from the list gives index -1, so the next value is the first,
		// and the last value wraps to the first. The list must be non-empty, since a size of 0
		// makes the modulo throw.
		int index = options.indexOf(currentState);
		index = (index + 1) % options.size();
		currentState = options.get(index);

		updateTooltip();

		if (onStateChanged != null) {
			onStateChanged.accept(currentState);
		}
	}

	protected void updateTooltip() {
		toolTip.clear();
		// Tooltip lines are the title, then one line per option (the selected one white with "->
		// "), then a hint line.
		toolTip.add(Component.literal(title).withColor(0x528FDE));
		for (T option : options) {
			boolean isSelected = option.equals(currentState);

			ChatFormatting color = isSelected ? ChatFormatting.WHITE : ChatFormatting.GRAY;
			String prefix = isSelected ? "-> " : "> ";

			String name = (nameProvider != null) ? nameProvider.apply(option) : option.toString();

			toolTip.add(Component.literal(prefix + name).withStyle(color));
		}

		toolTip.add(Component.literal("Click to Select").withStyle(ChatFormatting.DARK_GRAY));
	}

}
