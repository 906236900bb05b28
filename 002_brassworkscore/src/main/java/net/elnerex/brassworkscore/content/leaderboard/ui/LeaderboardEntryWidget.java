/*
 * Draws one leaderboard row: a background picked by whether the row is the local player's, the
 * last row, or hovered, then a player head, a rank badge, the shortened name and the shortened
 * score. The head item is built once, and on each render its profile is replaced whenever
 * PlayerHeadProfileCache returns a different non-null one. Rank and last-row flag can be changed
 * so one widget can be reused as the list scrolls. Mouse activity can be switched off to stop
 * hover highlighting and tooltip hit-tests. Tooltip lines are built on demand and add the UUID
 * only while Shift is held.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class LeaderboardEntryWidget extends AbstractSimiWidget {

    private final LeaderboardEntry entry;
    private int rank;
    private boolean isBottom;
    /**
     * Player head item whose PROFILE component doRender swaps out when the cache yields a newer
     * profile.
     */
    private ItemStack headStack;

    public static final int DARK_BLUE_TEXT_COLOR = 0x528FDE;
    public static final int LIGHT_BLUE_TEXT_COLOR = 0x94B5DD;

    /**
     * When false, isActiveAreaHovered always reports false, so neither the hovered background nor
     * a tooltip can appear.
     */
    private boolean mouseActive = true;

    public LeaderboardEntryWidget(int x, int y, LeaderboardEntry entry, int rank, boolean isBottom) {
        // The 22 px height matches LeaderboardListHandler's ITEM_HEIGHT, so rows stack without
        // gaps or overlap.
        super(x, y, 202, 22);
        this.entry = entry;
        this.rank = rank;
        this.isBottom = isBottom;
        initHead();
    }

    /**
     * Called every frame by the list handler, because widgets are cached per player and a player's
     * index can change between frames.
     */
    public void updateRankAndPosition(int rank, boolean isBottom) {
        this.rank = rank;
        this.isBottom = isBottom;
    }

    public void setMouseActive(boolean mouseActive) {
        this.mouseActive = mouseActive;
    }

    private void initHead() {
        this.headStack = new ItemStack(Items.PLAYER_HEAD);
        // Whatever the cache returns is stored here, even null; doRender later replaces it only
        // with non-null results.
        ResolvableProfile profile = PlayerHeadProfileCache.getOrResolve(entry.uuid(), entry.playerName());
        headStack.set(DataComponents.PROFILE, profile);
    }

    public boolean isActiveAreaHovered(double mouseX, double mouseY) {
        if (!mouseActive) return false;
        // The hit box is inset 15 px left and 4 px top, so 15+187 and 4+18 reach the widget's
        // 202x22 edges; right and bottom are exclusive, e.g. at x=100 hovering covers x in [115,
        // 302).
        int hoverStartX = getX() + 15;
        int hoverStartY = getY() + 4;
        int hoverWidth = 187;
        int hoverHeight = 18;
        return mouseX >= hoverStartX && mouseX < hoverStartX + hoverWidth &&
                mouseY >= hoverStartY && mouseY < hoverStartY + hoverHeight;
    }

    @Override
    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        boolean isHovered = isActiveAreaHovered(mouseX, mouseY);
        boolean isLocalPlayer = Minecraft.getInstance().player != null &&
                Minecraft.getInstance().player.getUUID().equals(entry.uuid());
        BrassworksGuiTextures background;
        // The personal background takes priority over both the bottom and hover states, so the
        // local player's row never shows a hovered variant.
        if (isLocalPlayer) {
            background = BrassworksGuiTextures.LEADERBOARD_ENTRY_PERSONAL;
        } else if (isBottom) {
            background = isHovered ? BrassworksGuiTextures.LEADERBOARD_ENTRY_BOTTOM_HOVERED : BrassworksGuiTextures.LEADERBOARD_ENTRY_BOTTOM;
        } else {
            background = isHovered ? BrassworksGuiTextures.LEADERBOARD_ENTRY_MIDDLE_HOVERED : BrassworksGuiTextures.LEADERBOARD_ENTRY_MIDDLE;
        }
        background.render(graphics, getX(), getY());

        ResolvableProfile currentProfile = headStack.get(DataComponents.PROFILE);
        ResolvableProfile latestProfile = PlayerHeadProfileCache.getOrResolve(entry.uuid(), entry.playerName());
        // Comparing first avoids rewriting the component every frame; a null lookup keeps the
        // previous profile.
        if (latestProfile != null && !latestProfile.equals(currentProfile)) {
            headStack.set(DataComponents.PROFILE, latestProfile);
        }

        int itemX = getX() + 19;
        int itemY = getY() + 5;

        // Name starts at itemX+24 and is cut to 74 px, ending at itemX+98, which leaves a 12 px
        // gap before the value column at itemX+110.
        int valueX = itemX + 110;
        int textY = getY() + 9;
        int textColor = 0xFFFFFF;

        Font font = Minecraft.getInstance().font;
        String nameText = entry.playerName();
        String valueText = entry.displayValue();
        nameText = truncateString(font, nameText, 74);
        valueText = truncateString(font, valueText, 68);

        graphics.renderFakeItem(headStack, itemX, itemY);

        graphics.pose().pushPose();
        // Raises depth so the rank badge draws over the head item just rendered; popPose restores
        // it before the text is drawn.
        graphics.pose().translate(0, 0, 200);

        // itemX+16 is the right edge of the 16 px head, and renderRank right-aligns the badge to
        // it so it overlaps the head's lower-right corner.
        renderRank(graphics, itemX + 16, itemY + 9, rank);

        graphics.pose().popPose();

        graphics.drawString(font, nameText, itemX + 24, textY, textColor, true);
        graphics.drawString(font, valueText, valueX, textY, textColor, true);
    }

    public List<Component> getTooltipLines() {
        boolean isShiftDown = Screen.hasShiftDown();
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(Component.literal(entry.playerName()).withColor(DARK_BLUE_TEXT_COLOR));
        tooltip.add(Component.literal("Rank: ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal("#" + rank).withColor(LIGHT_BLUE_TEXT_COLOR)).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Score: ")
                .withStyle(ChatFormatting.GRAY)
                .append(Component.literal(entry.displayValue()).withColor(LIGHT_BLUE_TEXT_COLOR)));
        tooltip.add(Component.literal("Hold [")
                .withStyle(ChatFormatting.DARK_GRAY)
                .append(Component.literal("Shift")
                        .withStyle(ChatFormatting.GRAY)
                        .append(Component.literal("] for Details").withStyle(ChatFormatting.DARK_GRAY))));
        // Shift is read when the tooltip is built, and the list handler rebuilds it every frame,
        // so the line appears and disappears live.
        if (isShiftDown) tooltip.add(Component.literal(entry.uuid().toString()).withStyle(ChatFormatting.DARK_GRAY));
        return tooltip;
    }

    /**
     * Ranks 1 to 3 get medal textures; other ranks are built from digit textures, right-aligned to
     * anchorX with a -1 px spacing that overlaps neighbours. For rank 12 with digit widths a and
     * b, totalWidth is a+b-1 and drawing starts at anchorX-(a+b-1). Characters with no texture,
     * such as a minus sign, are skipped in both passes.
     */
    private void renderRank(GuiGraphics graphics, int anchorX, int anchorY, int rank) {
        if (rank == 1) {
            BrassworksGuiTextures.LEADERBOARD_RANK_FIRST.render(graphics, anchorX - BrassworksGuiTextures.LEADERBOARD_RANK_FIRST.getWidth(), anchorY);
            return;
        }
        if (rank == 2) {
            BrassworksGuiTextures.LEADERBOARD_RANK_SECOND.render(graphics, anchorX - BrassworksGuiTextures.LEADERBOARD_RANK_SECOND.getWidth(), anchorY);
            return;
        }
        if (rank == 3) {
            BrassworksGuiTextures.LEADERBOARD_RANK_THIRD.render(graphics, anchorX - BrassworksGuiTextures.LEADERBOARD_RANK_THIRD.getWidth(), anchorY);
            return;
        }
        String rankStr = String.valueOf(rank);
        int spacing = -1;
        int totalWidth = 0;
        for (int i = 0; i < rankStr.length(); i++) {
            BrassworksGuiTextures digitTex = getDigitTexture(rankStr.charAt(i));
            if (digitTex != null) {
                totalWidth += digitTex.getWidth();
                if (i < rankStr.length() - 1) totalWidth += spacing;
            }
        }

        int currentX = anchorX - totalWidth;
        for (int i = 0; i < rankStr.length(); i++) {
            BrassworksGuiTextures digitTex = getDigitTexture(rankStr.charAt(i));
            if (digitTex != null) {
                digitTex.render(graphics, currentX, anchorY);
                currentX += digitTex.getWidth() + spacing;
            }
        }
    }

    private BrassworksGuiTextures getDigitTexture(char digit) {
        return switch (digit) {
            case '0' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_0;
            case '1' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_1;
            case '2' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_2;
            case '3' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_3;
            case '4' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_4;
            case '5' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_5;
            case '6' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_6;
            case '7' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_7;
            case '8' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_8;
            case '9' -> BrassworksGuiTextures.LEADERBOARD_RANK_NUMBER_9;
            default -> null;
        };
    }

    /**
     * Text that fits is returned as is; otherwise it is cut to maxWidth minus the ellipsis width
     * and "..." is appended, so the result never exceeds maxWidth. With maxWidth 74 and an
     * ellipsis width w, the text is cut to 74-w px.
     */
    public static String truncateString(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "...";
        int textWidth = maxWidth - font.width(ellipsis);
        return font.plainSubstrByWidth(text, textWidth) + ellipsis;
    }
}
