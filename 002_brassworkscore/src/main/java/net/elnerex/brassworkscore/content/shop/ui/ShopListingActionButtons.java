/*
 * Draws a row of small action buttons for one shop listing and turns mouse positions within that
 * row into clicks and tooltips. render, mouseClicked and getTooltip each walk the same
 * left-to-right layout: an optional teleport button, then info, map pin and favorite. Each button
 * is BUTTON_WIDTH wide with SPACING between buttons, so a change to the order or size must be made
 * in all three methods and in isMouseOver. The teleport button appears when the player is op or
 * when the client config option is on. Favorite state is read from and written to
 * ClientMarketManager, keyed by the listing's location.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.compat.xaero.XaeroWaypointUtil;
import net.elnerex.brassworkscore.content.shop.ShopListing;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class ShopListingActionButtons {
    /**
     * Tooltip colours: the darker one for headings, the lighter one for values.
     */
    protected static final int DARK_BLUE_TEXT_COLOR = 0x528FDE;
    protected static final int LIGHT_BLUE_TEXT_COLOR = 0x94B5DD;

    /**
     * Each button slot advances the layout by BUTTON_WIDTH + SPACING = 8 pixels.
     */
    private static final int BUTTON_WIDTH = 7;
    private static final int BUTTON_HEIGHT = 8;
    private static final int SPACING = 1;

    /**
     * Renders the action button group for a given listing.
     * TP is only shown for OPs or when enabled in the client config; Info, Waypoint, and Favorite are shown for all.
     */
    public static void render(GuiGraphics graphics, int x, int y, ShopListing listing, int mouseX, int mouseY) {
        // Every per-button hover test below is ANDed with this, so a button only highlights while
        // the cursor is also inside the row's height.
        boolean isHovered = isMouseOver(x, y, mouseX, mouseY);

        boolean isOp = ClientMarketManager.isPlayerOp() || ClientConfig.SHOW_TP_BUTTON_IN_MARKETPLACE_UI.get();
        int currentX = x;

        // Example with teleport shown and x = 100: teleport covers 100–106, info 108–114, pin
        // 116–122 and favorite 124–130. Without teleport, info starts at 100.
        if (isOp) {
            // TP
            boolean tpHover = isHovered && mouseX >= currentX && mouseX < currentX + BUTTON_WIDTH;
            var tpTex = tpHover ? BrassworksGuiTextures.MARKET_SMALL_TP_BUTTON_HOVERED : BrassworksGuiTextures.MARKET_SMALL_TP_BUTTON;
            tpTex.render(graphics, currentX, y);
            currentX += BUTTON_WIDTH + SPACING;
        }

        // INFO
        boolean infoHover = isHovered && mouseX >= currentX && mouseX < currentX + BUTTON_WIDTH;
        var infoTex = infoHover ? BrassworksGuiTextures.MARKET_SMALL_INFO_BUTTON_HOVERED : BrassworksGuiTextures.MARKET_SMALL_INFO_BUTTON;
        infoTex.render(graphics, currentX+1, y);
        currentX += BUTTON_WIDTH + SPACING;

        // MAP PIN
        boolean pinHover = isHovered && mouseX >= currentX && mouseX < currentX + BUTTON_WIDTH;
        var pinTex = pinHover ? BrassworksGuiTextures.MARKET_SMALL_PIN_TO_MAP_BUTTON_HOVERED : BrassworksGuiTextures.MARKET_SMALL_PIN_TO_MAP_BUTTON;
        pinTex.render(graphics, currentX, y);
        currentX += BUTTON_WIDTH + SPACING;

        // FAVORITE STAR
        boolean favHover = isHovered && mouseX >= currentX && mouseX < currentX + BUTTON_WIDTH;
        boolean isFav = ClientMarketManager.isFavorite(listing.location());
        // A favorited listing always uses the hovered star, so the highlighted texture doubles as
        // the "on" state.
        var favTex = (favHover || isFav) ? BrassworksGuiTextures.MARKET_SMALL_FAVORITE_BUTTON_HOVERED : BrassworksGuiTextures.MARKET_SMALL_FAVORITE_BUTTON;
        favTex.render(graphics, currentX, y);
    }

    public static boolean mouseClicked(int x, int y, ShopListing listing, double mouseX, double mouseY) {
        // Cursor coordinates are truncated to int here and below, so fractional positions fall
        // into the lower pixel column.
        if (!isMouseOver(x, y, (int) mouseX, (int) mouseY)) return false;

        boolean isOp = ClientMarketManager.isPlayerOp();
        int localX = (int) mouseX - x;
        int currentOffset = 0;

        if (isOp || ClientConfig.SHOW_TP_BUTTON_IN_MARKETPLACE_UI.get()) {
            if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
                // Builds "tp @s X Y Z" from the listing's block coordinates and sends it as a
                // command; whether it runs is up to the server.
                String cmd = "tp @s " + listing.location().getX() + " " + listing.location().getY() + " " + listing.location().getZ();
                if (Minecraft.getInstance().player != null) {
                    Minecraft.getInstance().player.connection.sendCommand(cmd);
                }
                // Returns true even when there is no local player, so the click still counts as
                // handled.
                return true;
            }
            currentOffset += BUTTON_WIDTH + SPACING;
        }

        // INFO (no click action)
        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
            // Info has no action but still returns true, so a click on it reports as handled.
            return true;
        }
        currentOffset += BUTTON_WIDTH + SPACING;

        // MAP PIN
        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
            // The waypoint is named from the owner's name plus "'s Shop" and placed at the
            // listing's location.
            XaeroWaypointUtil.addWaypoint(listing.ownerName() + "'s Shop", listing.location());
            return true;
        }
        currentOffset += BUTTON_WIDTH + SPACING;

        // FAVORITE
        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
            ClientMarketManager.toggleFavorite(listing.location());
            return true;
        }

        // Reached for clicks in the 1-pixel gaps between buttons, e.g. localX 7 when teleport is
        // shown.
        return false;
    }

    public static List<Component> getTooltip(int x, int y, ShopListing listing, int mouseX, int mouseY) {
        // Null means no tooltip, both here and for gap pixels at the end, so callers must check
        // for null.
        if (!isMouseOver(x, y, mouseX, mouseY)) return null;

        boolean isOp = ClientMarketManager.isPlayerOp() || ClientConfig.SHOW_TP_BUTTON_IN_MARKETPLACE_UI.get();
        int localX = mouseX - x;
        int currentOffset = 0;

        if (isOp) {
            if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
                List<Component> tooltip = new ArrayList<>();
                String locStr = listing.location().toShortString();
                tooltip.add(Component.literal("Teleport to Shop").withColor(DARK_BLUE_TEXT_COLOR));
                tooltip.add(Component.literal("Target: ").withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(locStr).withColor(LIGHT_BLUE_TEXT_COLOR)));
                tooltip.add(Component.literal("Visible to players with op").withStyle(ChatFormatting.DARK_GRAY).withStyle(ChatFormatting.ITALIC));
                return tooltip;
            }
            currentOffset += BUTTON_WIDTH + SPACING;
        }

        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
            // Shift is read each time the tooltip is built, so details appear or vanish as the key
            // changes.
            boolean isShiftDown = Screen.hasShiftDown();
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(Component.literal("Listing Info").withColor(DARK_BLUE_TEXT_COLOR));

            tooltip.add(Component.literal("Stock: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(String.valueOf(listing.stockCount())).withColor(LIGHT_BLUE_TEXT_COLOR)));

            // lastRestocked is treated as epoch milliseconds and formatted as month abbreviation,
            // day and 24-hour time in the JVM's default time zone and locale.
            String dateStr = new SimpleDateFormat("MMM dd HH:mm").format(new Date(listing.lastRestocked()));
            tooltip.add(Component.literal("Restocked: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(dateStr).withColor(LIGHT_BLUE_TEXT_COLOR)));

            String locStr = listing.location().toShortString();
            tooltip.add(Component.literal("Location: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(locStr).withColor(LIGHT_BLUE_TEXT_COLOR)));
            tooltip.add(Component.literal("Hold [").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Shift").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("] for Details").withStyle(ChatFormatting.DARK_GRAY)));
            // Owner name and UUID are appended below a blank line only while Shift is held.
            if(isShiftDown) {
                tooltip.add(Component.empty());
                tooltip.add(Component.literal("Owner: ").withStyle(ChatFormatting.GRAY)
                        .append(Component.literal(listing.ownerName()).withColor(LIGHT_BLUE_TEXT_COLOR)));
                tooltip.add(Component.literal("UUID: ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(Component.literal(listing.ownerId().toString()).withStyle(ChatFormatting.GRAY)));
            }
            return tooltip;
        }
        currentOffset += BUTTON_WIDTH + SPACING;

        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) return List.of(Component.literal("Pin to Map").withColor(DARK_BLUE_TEXT_COLOR));
        currentOffset += BUTTON_WIDTH + SPACING;

        if (localX >= currentOffset && localX < currentOffset + BUTTON_WIDTH) {
            boolean isFav = ClientMarketManager.isFavorite(listing.location());
            return List.of(Component.literal(isFav ? "Unfavorite Listing" : "Favorite Listing").withColor(DARK_BLUE_TEXT_COLOR));
        }

        return null;
    }

    /** Dynamically calculates hit detection based on the number of active buttons */
    private static boolean isMouseOver(int x, int y, int mouseX, int mouseY) {
        boolean isOp = ClientMarketManager.isPlayerOp() || ClientConfig.SHOW_TP_BUTTON_IN_MARKETPLACE_UI.get();
        // This must match the branches in the other methods: 4 buttons with teleport, 3 without.
        int buttonCount = isOp ? 4 : 3;
        // Total width is 7·4 + 1·3 = 31 pixels with teleport, or 7·3 + 2 = 23 without.
        int totalWidth = (BUTTON_WIDTH * buttonCount) + (SPACING * (buttonCount - 1));
        return mouseX >= x && mouseX < x + totalWidth && mouseY >= y && mouseY < y + BUTTON_HEIGHT;
    }
}
