/*
 * Draws one owner's group of shop listings as a vertical card: a header with the owner title and
 * an info button, one fixed-height row per listing, then a footer. doRender, mouseClicked and
 * getTooltipLines each walk the listings from top to bottom using the same row geometry, and all
 * three hand the buy, bulk and favorite controls to ShopListingActionButtons with matching
 * coordinates. doRender also records which item stack is under the mouse, and getHoveredStack
 * exposes it afterwards. Stack counts are drawn with number glyph textures, with large counts
 * shortened by formatStackCount.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.shop.ShopListing;
import net.elnerex.brassworkscore.content.shop.ShopResultGroup;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class ShopGroupWidget extends AbstractSimiWidget {

    private final ShopResultGroup group;
    /**
     * Reset to EMPTY at the start of each doRender and overwritten by renderItemWithHover for any
     * stack under the mouse, so it reflects only the latest frame.
     */
    private ItemStack hoveredStack = ItemStack.EMPTY;

    // --- Layout Constants ---
    private static final int HEADER_HEIGHT = 22;
    /**
     * Every row advances by this amount in doRender, mouseClicked and getTooltipLines, and
     * calculateHeight counts it once per listing.
     */
    private static final int LISTING_HEIGHT = 28;
    private static final int FOOTER_HEIGHT = 6;

    /**
     * Product icons are laid out leftward from this x offset, one every ITEM_PADDING pixels.
     */
    private static final int ITEM_RIGHT_START_X = 236;
    private static final int ITEM_PADDING = 20;

    private static final int PRICE_X_OFFSET = 11 + 1;
    private static final int BUTTONS_X_OFFSET = 42 + 1;
    private static final int OUT_OF_STOCK_BASE_X = 29 + 1;
    private static final int INFO_BTN_X = 227;
    private static final int INFO_BTN_Y = 4;
    private static final int INFO_BTN_WIDTH = 15;
    private static final int INFO_BTN_HEIGHT = 16;
    /**
     * With a bottom of 21 and a height of 14, the out-of-stock hover band on each row covers
     * currentY+7 up to, but not including, currentY+21.
     */
    private static final int OOS_TOOLTIP_START_X = OUT_OF_STOCK_BASE_X + 2;
    private static final int OOS_TOOLTIP_BOTTOM_Y = 21;
    private static final int OOS_TOOLTIP_HEIGHT = 7 * 2;
    private static final int OOS_TEXT_COLOR = 0xC5514B;

    public ShopGroupWidget(int x, int y, ShopResultGroup group) {
        // Height starts at 0 because calculateHeight reads group, which is only assigned on the
        // next line.
        super(x, y, 254, 0);
        this.group = group;
        this.height = calculateHeight();
    }

    public int calculateHeight() {
        // For example, 3 listings give 22 + 3*28 + 6 = 112; an empty group still takes 28 for the
        // header and footer.
        return HEADER_HEIGHT + (group.listings().size() * LISTING_HEIGHT) + FOOTER_HEIGHT;
    }

    public ItemStack getHoveredStack() {
        return hoveredStack;
    }

    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        Font font = Minecraft.getInstance().font;
        int currentY = getY();
        hoveredStack = ItemStack.EMPTY;

        // 1. Header
        BrassworksGuiTextures.MARKET_LISTING_HEADER.render(graphics, getX(), currentY);

        // Owner Info Button
        int infoBtnX = getX() + INFO_BTN_X;
        int infoBtnY = currentY + INFO_BTN_Y;
        // Half-open bounds cover x from infoBtnX through infoBtnX+14. getTooltipLines repeats this
        // test, so the two must be changed together.
        boolean isInfoHovered = mouseX >= infoBtnX && mouseX < infoBtnX + INFO_BTN_WIDTH &&
                mouseY >= infoBtnY && mouseY < infoBtnY + INFO_BTN_HEIGHT;
        BrassworksGuiTextures.MARKET_INFO_BUTTON.render(graphics, infoBtnX, infoBtnY);
        if (isInfoHovered) BrassworksGuiTextures.MARKET_BUTON_HOVERED_OVERLAY.render(graphics, infoBtnX, infoBtnY);

        // Header Text (with shadow)
        int textColor = 0xF8F8EC;
        Component title = net.minecraft.network.chat.Component.literal(group.ownerName() + "'s Shop(s)");
        int textX = getX() + 26 - 4;
        int textY = currentY + 5;
        // The shadow is drawn first, one pixel down and right, so the main text lands on top of
        // it.
        graphics.drawString(font, title, textX + 1, textY + 1, 0x4A2D31, false); // Shadow
        graphics.drawString(font, title, textX, textY, textColor, false);

        currentY += HEADER_HEIGHT;

        // 2. Listings Loop
        for (ShopListing listing : group.listings()) {
            // Both zero and negative stock count as out of stock.
            boolean isOutOfStock = listing.stockCount() <= 0;
            // Clamps the slot count to 1–9: no products still gives one slot, and 12 products give
            // 9, of which only the first nine are drawn.
            int rowItemCount = Math.max(1, Math.min(9, listing.products().size()));

            // Background
            BrassworksGuiTextures bg = getListingTexture(rowItemCount, isOutOfStock);
            bg.render(graphics, getX(), currentY);

            // Price
            if (!listing.price().isEmpty()) {
                int priceX = getX() + PRICE_X_OFFSET;
                int priceY = currentY + 5;

                ItemStack stackToRender = listing.price();
                // Convert fat coins to spurs logic
                for (Coin coin : Coin.values()) {
                    if (stackToRender.getItem() == coin.asStack().getItem()) {
                        int spurValue = coin.toSpurs(stackToRender.getCount());
                        stackToRender = Coin.SPUR.asStack(spurValue);
                        break;
                    }
                }

                renderItemWithHover(graphics, font, stackToRender, priceX, priceY, mouseX, mouseY);
            }

            // Buttons (Buy/Bulk/Fav)
            int offset = (9 - rowItemCount) * 20;
            int buttonsX = getX() + BUTTONS_X_OFFSET + offset;
            int buttonsY = currentY + 20;
            ShopListingActionButtons.render(graphics, buttonsX, buttonsY, listing, mouseX, mouseY);

            // Items (Right Aligned)
            int startItemRight = getX() + ITEM_RIGHT_START_X;
            for (int k = 0; k < rowItemCount && k < listing.products().size(); k++) {
                // Slot k=0 sits at getX()+220, and each later slot is 20 pixels further left.
                int itemX = startItemRight - (k * ITEM_PADDING) - 16;
                int itemY = currentY + 5;

                // Items are added from Right to Left, so we reverse the index
                int dataIndex = listing.products().size() > 1 ? (rowItemCount - 1 - k) : k;
                ItemStack stack = listing.products().get(dataIndex);

                renderItemWithHover(graphics, font, stack, itemX, itemY, mouseX, mouseY);
            }

            // Out of Stock Overlay
            if (isOutOfStock) {
                // For example, 9 slots put the symbol at getX()+34 and 1 slot at getX()+114.
                int oosX = getX() + OUT_OF_STOCK_BASE_X + ((9 - rowItemCount) * 10) + 4; // +4 centering offset
                int oosY = currentY + 12;

                BrassworksGuiTextures.MARKET_OUT_OF_STOCK_SYMBOL.render(graphics, oosX, oosY);
            }

            currentY += LISTING_HEIGHT;
        }

        // The footer lands at the y after the last row, which matches the total from
        // calculateHeight.
        BrassworksGuiTextures.MARKET_LISTING_FOOTER.render(graphics, getX(), currentY);
    }

    @Override
    public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
        // Only the left button is routed to the listing controls; other buttons and unclaimed
        // clicks fall through to the superclass.
        if (pButton == 0) {
            // This row geometry must match doRender exactly, or clicks will hit different buttons
            // than the ones drawn.
            int currentY = getY() + HEADER_HEIGHT;

            for (ShopListing listing : group.listings()) {
                int rowItemCount = Math.max(1, Math.min(9, listing.products().size()));
                int offset = (9 - rowItemCount) * 20;
                int buttonsX = getX() + BUTTONS_X_OFFSET + offset;
                int buttonsY = currentY + 20;

                // Delegate to helper
                if (ShopListingActionButtons.mouseClicked(buttonsX, buttonsY, listing, pMouseX, pMouseY)) {
                    return true;
                }

                currentY += LISTING_HEIGHT;
            }
        }

        return super.mouseClicked(pMouseX, pMouseY, pButton);
    }

    /**
     * Returns lines for the first region under the mouse, checked in order: info button, then for
     * each row the out-of-stock band before the action buttons. It returns null when nothing
     * matches, so callers must handle null.
     */
    public List<Component> getTooltipLines(int mouseX, int mouseY) {
        // 1. Owner Info Button
        int infoBtnX = getX() + INFO_BTN_X;
        int infoBtnY = getY() + INFO_BTN_Y;

        if (mouseX >= infoBtnX && mouseX < infoBtnX + INFO_BTN_WIDTH &&
                mouseY >= infoBtnY && mouseY < infoBtnY + INFO_BTN_HEIGHT) {

            List<Component> lines = new ArrayList<>();
            // Shift is read on each call, so the details appear or vanish as soon as the key
            // changes.
            boolean shift = Screen.hasShiftDown();

            lines.add(Component.literal("Owner Info").withColor(5410782));
            lines.add(Component.literal("Name: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(group.ownerName()).withColor(9745885)));

            lines.add(Component.literal("Total Listings: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(String.valueOf(group.listings().size())).withColor(9745885)));

            lines.add(Component.literal("Hold [").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal("Shift").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("] for Details").withStyle(ChatFormatting.DARK_GRAY)));

            if (shift) {
                lines.add(Component.empty());
                String uuidStr = "Unknown";
                // The UUID shown is the first listing's ownerId; an empty group shows "Unknown".
                if (!group.listings().isEmpty()) {
                    uuidStr = group.listings().get(0).ownerId().toString();
                }
                lines.add(Component.literal("UUID: ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(Component.literal(uuidStr).withStyle(ChatFormatting.GRAY)));
            }
            return lines;
        }

        // 2. Listings Logic
        int currentY = getY() + HEADER_HEIGHT;

        for (ShopListing listing : group.listings()) {
            int rowItemCount = Math.max(1, Math.min(9, listing.products().size()));

            // Out of Stock Tooltip
            if (listing.stockCount() <= 0) {
                int oosX = getX() + OOS_TOOLTIP_START_X;
                int oosY = currentY + OOS_TOOLTIP_BOTTOM_Y - OOS_TOOLTIP_HEIGHT;
                // The band widens by 20 per missing slot: 9 slots give 18 and 1 slot gives 178.
                int oosW = 18 + (ITEM_PADDING * (9 - rowItemCount));

                if (mouseX >= oosX && mouseX < oosX + oosW && mouseY >= oosY && mouseY < oosY + OOS_TOOLTIP_HEIGHT) {
                    List<Component> lines = new ArrayList<>();
                    lines.add(Component.literal("Out of Stock").withColor(OOS_TEXT_COLOR));

                    String timestamp = "Unknown";
                    // A positive value is treated as epoch milliseconds by Date, while zero or
                    // negative shows "Unknown". The formatter uses the default locale and time
                    // zone and is created on each call.
                    if (listing.lastRestocked() > 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                        timestamp = sdf.format(new Date(listing.lastRestocked()));
                    }

                    lines.add(Component.literal("Last Restocked: ").withStyle(ChatFormatting.GRAY)
                            .append(Component.literal(timestamp).withColor(9745885)));
                    return lines;
                }
            }

            // Buttons (Buy/Bulk/Fav) - Delegated
            int offset = (9 - rowItemCount) * 20;
            int buttonsX = getX() + BUTTONS_X_OFFSET + offset;
            int buttonsY = currentY + 20;

            // A null result means no action button is hovered on this row, so the walk moves on.
            List<Component> buttonTooltip = ShopListingActionButtons.getTooltip(buttonsX, buttonsY, listing, mouseX, mouseY);
            if (buttonTooltip != null) return buttonTooltip;

            currentY += LISTING_HEIGHT;
        }

        return null;
    }

    // --- Helpers ---

    private void renderItemWithHover(GuiGraphics graphics, Font font, ItemStack stack, int x, int y, int mouseX, int mouseY) {
        // Uses the 16x16 item square with half-open bounds, the same as the other hit tests.
        boolean isHovered = mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
        if (isHovered) {
            hoveredStack = stack;
            // Pushes only when hovered; the matching pop at the end is guarded by the same flag,
            // which keeps the pose stack balanced.
            graphics.pose().pushPose();
            float scale = 1.075f;
            // Translate, scale, translate back: this grows the icon by 1.075 around its centre
            // (x+8, y+8) so it enlarges in place.
            graphics.pose().translate(x + 8, y + 8, 0);
            graphics.pose().scale(scale, scale, scale);
            graphics.pose().translate(-(x + 8), -(y + 8), 0);
        }
        graphics.renderItem(stack, x, y);
        // The decoration text is passed as an empty string, and counts above 1 are drawn below
        // with glyph textures.
        graphics.renderItemDecorations(font, stack, x, y, "");

        // Custom Count Rendering
        if (stack.getCount() > 1) {
            graphics.pose().pushPose();
            // A z offset of 200 lifts the count glyphs above the item model.
            graphics.pose().translate(0, 0, 200);

            // Pass the item screen X/Y, the renderer will handle the offset math
            renderCustomCount(graphics, x + 16, y + 16, stack.getCount());

            graphics.pose().popPose();
        }

        if (isHovered) graphics.pose().popPose();
    }

    /**
     * Counts 2–9 pick the matching slot texture, and any other value, including 1, falls back to
     * the single-slot one; out of stock selects the parallel set.
     */
    private BrassworksGuiTextures getListingTexture(int count, boolean outOfStock) {
        if (!outOfStock) {
            return switch (count) {
                case 2 -> BrassworksGuiTextures.MARKET_LISTING_2_SLOTS;
                case 3 -> BrassworksGuiTextures.MARKET_LISTING_3_SLOTS;
                case 4 -> BrassworksGuiTextures.MARKET_LISTING_4_SLOTS;
                case 5 -> BrassworksGuiTextures.MARKET_LISTING_5_SLOTS;
                case 6 -> BrassworksGuiTextures.MARKET_LISTING_6_SLOTS;
                case 7 -> BrassworksGuiTextures.MARKET_LISTING_7_SLOTS;
                case 8 -> BrassworksGuiTextures.MARKET_LISTING_8_SLOTS;
                case 9 -> BrassworksGuiTextures.MARKET_LISTING_9_SLOTS;
                default -> BrassworksGuiTextures.MARKET_LISTING_1_SLOTS;
            };
        } else {
            return switch (count) {
                case 2 -> BrassworksGuiTextures.MARKET_LISTING_2_SLOTS_OUT_OF_STOCK;
                case 3 -> BrassworksGuiTextures.MARKET_LISTING_3_SLOTS_OUT_OF_STOCK;
                case 4 -> BrassworksGuiTextures.MARKET_LISTING_4_SLOTS_OUT_OF_STOCK;
                case 5 -> BrassworksGuiTextures.MARKET_LISTING_5_SLOTS_OUT_OF_STOCK;
                case 6 -> BrassworksGuiTextures.MARKET_LISTING_6_SLOTS_OUT_OF_STOCK;
                case 7 -> BrassworksGuiTextures.MARKET_LISTING_7_SLOTS_OUT_OF_STOCK;
                case 8 -> BrassworksGuiTextures.MARKET_LISTING_8_SLOTS_OUT_OF_STOCK;
                case 9 -> BrassworksGuiTextures.MARKET_LISTING_9_SLOTS_OUT_OF_STOCK;
                default -> BrassworksGuiTextures.MARKET_LISTING_1_SLOTS_OUT_OF_STOCK;
            };
        }
    }

    private void renderCustomCount(GuiGraphics graphics, int anchorX, int anchorY, int count) {
        String text = formatStackCount(count);

        // 1. Metrics
        // Font has 1px blank space between characters.
        // So a 9px char takes 10px total.
        // A 4px char takes 5px total.
        int charSpacing = -1;

        // 2. Calculate TOTAL width by summing the visible widths
        int totalWidth = 0;

        // Characters without a texture are skipped. Spacing is added after each drawn character
        // except the string's last, so two 5-pixel glyphs total 5 − 1 + 5 = 9, and drawing starts
        // at anchorX−9 to end flush at anchorX.
        for (int i = 0; i < text.length(); i++) {
            BrassworksGuiTextures tex = getSymbolTexture(text.charAt(i));
            if (tex != null) {
                // Use the actual width property
                int glyphWidth = tex.getWidth();
                if (glyphWidth == 0) glyphWidth = 6; // Fallback for missing data

                totalWidth += glyphWidth;

                // Add spacing if this isn't the last character
                if (i < text.length() - 1) {
                    totalWidth += charSpacing;
                }
            }
        }

        // 3. Start Position (Right Aligned)
        // We draw LEFT to RIGHT.
        // Start X = Right Edge - Total Width
        int currentX = anchorX - totalWidth;
        // Together with the +1 below, glyph tops sit at anchorY−7, which is item y + 9.
        int yOffset = -8;

        // 4. Render (Draw L -> R)
        for (int i = 0; i < text.length(); i++) {
            char symChar = text.charAt(i);
            BrassworksGuiTextures tex = getSymbolTexture(symChar);

            if (tex != null) {
                int currentY = anchorY + yOffset + 1;
                tex.render(graphics, currentX, currentY);

                // Advance X by the char width + spacing
                int glyphWidth = tex.getWidth();
                if (glyphWidth == 0) glyphWidth = 6; // Fallback

                // Advances by the same width and spacing as the measuring pass, so the drawn text
                // matches the computed totalWidth.
                currentX += glyphWidth + charSpacing;
            }
        }
    }

    /**
     * Only digits, '.', and the lowercase suffixes produced by formatStackCount have textures; any
     * other character returns null and renderCustomCount skips it.
     */
    private BrassworksGuiTextures getSymbolTexture(char c) {
        return switch (c) {
            case '0' -> BrassworksGuiTextures.MARKET_NUMBER_0;
            case '1' -> BrassworksGuiTextures.MARKET_NUMBER_1;
            case '2' -> BrassworksGuiTextures.MARKET_NUMBER_2;
            case '3' -> BrassworksGuiTextures.MARKET_NUMBER_3;
            case '4' -> BrassworksGuiTextures.MARKET_NUMBER_4;
            case '5' -> BrassworksGuiTextures.MARKET_NUMBER_5;
            case '6' -> BrassworksGuiTextures.MARKET_NUMBER_6;
            case '7' -> BrassworksGuiTextures.MARKET_NUMBER_7;
            case '8' -> BrassworksGuiTextures.MARKET_NUMBER_8;
            case '9' -> BrassworksGuiTextures.MARKET_NUMBER_9;
            case '.' -> BrassworksGuiTextures.MARKET_NUMBER_DECIMAL_POINT;
            case 'k' -> BrassworksGuiTextures.MARKET_NUMBER_THOUSAND_K;
            case 'm' -> BrassworksGuiTextures.MARKET_NUMBER_MILLION_M;
            case 'b' -> BrassworksGuiTextures.MARKET_NUMBER_BILLION_B;
            default -> null;
        };
    }

    /**
     * Counts below 1000 are printed as they are. Larger counts are divided by the largest matching
     * unit and given one decimal; Locale.ROOT keeps '.' as the separator, and a trailing ".0" is
     * dropped. For example, 1500 becomes "1.5k", 2000 becomes "2k" and 2_500_000 becomes "2.5m".
     */
    private String formatStackCount(int count) {
        if (count < 1000) return String.valueOf(count);

        double val;
        String suffix;
        if (count >= 1_000_000_000) {
            val = (double) count / 1_000_000_000;
            suffix = "b";
        } else if (count >= 1_000_000) {
            val = (double) count / 1_000_000;
            suffix = "m";
        } else {
            val = (double) count / 1000;
            suffix = "k";
        }

        String fmt = String.format(Locale.ROOT, "%.1f", val);
        if (fmt.endsWith(".0")) fmt = fmt.substring(0, fmt.length() - 2);
        return fmt + suffix;
    }

}
