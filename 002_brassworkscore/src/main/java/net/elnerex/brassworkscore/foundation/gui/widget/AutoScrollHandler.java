/*
 * Tracks an auto-scroll gesture from a fixed origin. Once activated, the mouse's vertical distance
 * from the origin becomes a signed scroll speed, and an indicator texture is drawn centered on the
 * origin.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import net.minecraft.client.gui.GuiGraphics;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class AutoScrollHandler {

	private boolean active = false;
	private double originX = 0;
	private double originY = 0;
	private double mouseY = 0;

	private static final int DEADZONE = 12;

	public boolean isActive() {
		return active;
	}

	public void activate(double x, double y) {
		this.active = true;
		this.originX = x;
		this.originY = y;
		this.mouseY = y;
	}

	public void cancel() {
		this.active = false;
	}

	public void updateMousePosition(double mouseY) {
		if (active) {
			this.mouseY = mouseY;
		}
	}

	public float getScrollDelta() {
		if (!active) return 0;

		double diffY = mouseY - originY;

		if (Math.abs(diffY) <= DEADZONE) {
			return 0;
		}

		double distance = Math.abs(diffY) - DEADZONE;
		double sign = Math.signum(diffY);

		// Within 12 pixels of the origin nothing scrolls. Beyond that, speed grows as the 1.5
		// power of the distance past the dead zone: 42 pixels below gives (30 / 15)^1.5 ≈ 2.83.
		// The 35 cap is reached about 173 pixels away.
		float speed = (float) Math.pow(distance / 15.0, 1.5);
		speed = Math.min(speed, 35.0f);

		return (float) (speed * sign);
	}

	public void render(GuiGraphics graphics) {
		if (!active) return;

		double diffY = mouseY - originY;

		BrassworksGuiTextures texture;

		if (Math.abs(diffY) <= DEADZONE) {
			texture = BrassworksGuiTextures.AUTO_SCROLL_IDLE;
		}
		else if (diffY > 0) {
			texture = BrassworksGuiTextures.AUTO_SCROLL_DOWN;
		} else {
			texture = BrassworksGuiTextures.AUTO_SCROLL_UP;
		}

		int renderX = (int) originX - (texture.getWidth() / 2);
		int renderY = (int) originY - (texture.getHeight() / 2);

		graphics.pose().pushPose();
		// Raised to depth 400 so the indicator draws above content at lower depth.
		graphics.pose().translate(0, 0, 400);

		texture.render(graphics, renderX, renderY);
		graphics.pose().popPose();
	}
}
