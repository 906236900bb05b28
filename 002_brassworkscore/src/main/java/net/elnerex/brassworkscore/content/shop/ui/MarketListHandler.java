/*
 * Draws the loaded market groups as a clipped list that scrolls vertically, and routes clicks,
 * wheel and arrow keys to it. A group's height comes from its listing count, so each position is
 * found by summing the heights of the groups above it. Widgets are built on first use, keyed by
 * owner name, and kept until updateLayout clears them. Rendering also drives paging by asking
 * ClientMarketManager for the next page near the bottom.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.shop.ShopResultGroup;

public class MarketListHandler {

    private float currentScroll = 0;
    /**
     * Input moves targetScroll; currentScroll eases toward it each frame and is what drawing and
     * hit tests use.
     */
    private float targetScroll = 0;

    private int x, y, width, height;

    private static final int HEADER_HEIGHT = 22;
    private static final int LISTING_HEIGHT = 28;
    private static final int FOOTER_HEIGHT = 6;
    /**
     * Extra pixels above and below the view in which groups are still placed and drawn.
     */
    private static final int RENDER_BUFFER = 200;

    /**
     * Two groups with the same owner name share one widget, built from whichever group was met
     * first after the last clear.
     */
    private final Map<String, ShopGroupWidget> widgetCache = new HashMap<>();

    public MarketListHandler(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void updateLayout() {
        widgetCache.clear();
    }

    private int getGroupHeight(ShopResultGroup group) {
        // Example: a group with 3 listings is 22 + 3 × 28 + 6 = 112 pixels tall.
        return HEADER_HEIGHT + (group.listings().size() * LISTING_HEIGHT) + FOOTER_HEIGHT;
    }

    private int getTotalContentHeight(List<ShopResultGroup> groups) {
        return groups.stream().mapToInt(this::getGroupHeight).sum();
    }

    public void resetScroll() {
        this.currentScroll = 0;
        this.targetScroll = 0;
    }

    public void onRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        List<ShopResultGroup> groups = ClientMarketManager.getGroups();
        int totalContentHeight = getTotalContentHeight(groups);
        float maxScroll = Math.max(0, totalContentHeight - height);

        updateScrollPhysics(maxScroll);

        // Asks for the next page once the view is within 50 pixels of the end; the fetching check
        // avoids a second request while one is pending.
        if (currentScroll >= maxScroll - 50 && ClientMarketManager.hasMore() && !ClientMarketManager.isFetching()) {
            ClientMarketManager.requestMore();
        }

        List<Component> tooltipToRender = null;
        ItemStack itemTooltipToRender = ItemStack.EMPTY;
        boolean isMouseInList = isMouseOver(mouseX, mouseY);

        graphics.enableScissor(x, y, x + width, y + height);

        int currentYPos = (int) (y - currentScroll);

        for (ShopResultGroup group : groups) {
            int widgetHeight = getGroupHeight(group);
            // Example with y 36 and height 160: a group is handled if any part lies between -164
            // and 396.
            boolean isVisible = (currentYPos + widgetHeight > y - RENDER_BUFFER) && (currentYPos < y + height + RENDER_BUFFER);

            if (isVisible) {
                ShopGroupWidget widget = widgetCache.computeIfAbsent(group.ownerName(), k -> new ShopGroupWidget(x, 0, group));
                widget.setY(currentYPos);
                // Outside the list, widgets get -1, -1 so nothing in the clipped area looks
                // hovered.
                widget.render(graphics, isMouseInList ? mouseX : -1, isMouseInList ? mouseY : -1, partialTicks);

                if (isMouseInList) {
                    List<Component> lines = widget.getTooltipLines(mouseX, mouseY);
                    if (lines != null) {
                        // A later visible group overwrites an earlier hit, and below an item
                        // tooltip wins over a text tooltip.
                        tooltipToRender = lines;
                    }
                    if (!widget.getHoveredStack().isEmpty()) {
                        itemTooltipToRender = widget.getHoveredStack();
                    }
                }
            }

            currentYPos += widgetHeight;
            // Groups are in order, so once the running position passes the lower buffer no later
            // group can be visible.
            if (currentYPos > y + height + RENDER_BUFFER) {
                break;
            }
        }

        graphics.disableScissor();

        // Drawn after the scissor is off, so tooltips are not clipped to the list.
        if (!itemTooltipToRender.isEmpty()) {
            graphics.renderTooltip(Minecraft.getInstance().font, itemTooltipToRender, mouseX, mouseY);
        } else if (tooltipToRender != null) {
            graphics.renderComponentTooltip(Minecraft.getInstance().font, tooltipToRender, mouseX, mouseY);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }

        List<ShopResultGroup> groups = ClientMarketManager.getGroups();
        int currentYPos = (int) (y - currentScroll);

        for (ShopResultGroup group : groups) {
            int widgetHeight = getGroupHeight(group);

            // Only the group whose vertical span holds the click receives it, after its cached
            // widget is moved to the current position.
            if (mouseY >= currentYPos && mouseY < currentYPos + widgetHeight) {
                ShopGroupWidget widget = widgetCache.computeIfAbsent(group.ownerName(), k -> new ShopGroupWidget(x, 0, group));
                widget.setY(currentYPos);

                if (widget.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }

                return false;
            }

            currentYPos += widgetHeight;
            if (currentYPos > mouseY) break;
        }

        return false;
    }

    public boolean onMouseScrolled(double mouseX, double mouseY, double scrollY) {
        if (isMouseOver(mouseX, mouseY)) {
            // One wheel notch moves one listing height, 28 pixels; a positive scrollY moves toward
            // the top.
            applyScroll(-scrollY * LISTING_HEIGHT);
            return true;
        }
        return false;
    }

    public boolean onKeyPressed(int keyCode) {
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
            applyScroll(-LISTING_HEIGHT);
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
            applyScroll(LISTING_HEIGHT);
            return true;
        }
        return false;
    }

    private void applyScroll(double delta) {
        int totalContentHeight = getTotalContentHeight(ClientMarketManager.getGroups());
        float maxScroll = Math.max(0, totalContentHeight - height);
        this.targetScroll += (float) delta;
        // Input may overshoot either end by up to 20 pixels, which updateScrollPhysics pulls back.
        this.targetScroll = Mth.clamp(this.targetScroll, -20, maxScroll + 20);
    }

    private void updateScrollPhysics(float maxScroll) {
        // Each frame the overshoot shrinks by 10% and snaps once within 0.1. The view then closes
        // 20% of its gap, e.g. from 0 toward 100 it goes to 20, then 36.
        if (targetScroll < 0) {
            targetScroll = Mth.lerp(0.1f, targetScroll, 0);
            if (Math.abs(targetScroll) < 0.1f) targetScroll = 0;
        } else if (targetScroll > maxScroll) {
            targetScroll = Mth.lerp(0.1f, targetScroll, maxScroll);
            if (Math.abs(targetScroll - maxScroll) < 0.1f) targetScroll = maxScroll;
        }
        currentScroll = Mth.lerp(0.2f, currentScroll, targetScroll);
        if (Math.abs(currentScroll - targetScroll) < 0.1f) currentScroll = targetScroll;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Edges are inclusive here, unlike the toggle buttons' hover test.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
