/*
 * Restyles the multiplayer tab list when ClientConfig.FANCY_TAB is on, by hooking
 * PlayerTabOverlay.render in several places. HEAD resets the bottom tracker and draws a logo; the
 * list is pushed down by the logo height, capped at 12 rows per column and drawn with 14-pixel
 * rows. Each background fill becomes a rounded box and records the lowest bottom edge in
 * brassworks$tabBottomY, which TAIL reads to place the ping, FPS and player-count boxes below the
 * list. Header and footer text are hidden, names are cut to COLUMN_WIDTH and heads are drawn
 * through ChatHeads. With the option off, every hook passes the vanilla values through.
 */
package net.elnerex.brassworkscore.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import dzwdz.chat_heads.ChatHeads;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardEntryWidget;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassworksLogoRenderer;
import net.elnerex.brassworkscore.foundation.gui.widget.CustomUIHelpers;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerTabOverlay.class)
public class MixinPlayerTabOverlay {

    @Shadow
    @Final
    private Minecraft minecraft;
    @Shadow
    private Component header;
    @Shadow
    private Component footer;
    @Shadow
    @Final
    private Gui gui;
    /**
     * Vertical pitch of one row when fancy; replaces the vanilla 9 in both the row step and the
     * main-background height.
     */
    @Unique
    private static final int ROW_SPACING = 14;
    /**
     * Rows per column when fancy; a list of at most this many players is also treated as one
     * column for right padding.
     */
    @Unique
    private static final int MAX_ROWS_FANCY = 12;
    @Unique
    private static final int PING_ICON_OFFSET_X = 1;
    @Unique
    private static final int TEXT_OFFSET_X = 1;
    /**
     * Static and shared by all instances; stays 1 until a per-entry cell fill sets it to the cell
     * width minus 18.
     */
    @Unique
    private static int COLUMN_WIDTH = 1;

    /**
     * Lowest bottom edge of any background drawn this frame; reset to 0 at render HEAD, so it is 0
     * until a fill runs.
     */
    @Unique
    private int brassworks$tabBottomY = 0;

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/components/PlayerTabOverlay;header:Lnet/minecraft/network/chat/Component;", opcode = Opcodes.GETFIELD))
    private Component brassworks$clearHeader(PlayerTabOverlay instance) {
        // Returning null for the header read makes render see no header at all.
        return brassworks$configEnabled() ? null : this.header;
    }

    @Redirect(method = "render", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/components/PlayerTabOverlay;footer:Lnet/minecraft/network/chat/Component;", opcode = Opcodes.GETFIELD))
    private Component brassworks$clearFooter(PlayerTabOverlay instance) {
        return brassworks$configEnabled() ? null : this.footer;
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V"))
    private void brassworks$renderModernTabBackground(GuiGraphics guiGraphics, int minX, int minY, int maxX, int maxY, int color, @Local(ordinal = 0) List<PlayerInfo> playerList) {
        // Enabled: fills with alpha 5 or lower are dropped entirely, and the rest are redrawn as
        // rounded boxes.
        if (brassworks$configEnabled()) {
            int originalAlpha = (color >> 24) & 0xFF;

            if (originalAlpha > 5) {
                // A fill exactly 8 pixels tall is treated as a per-entry cell; anything else is
                // the main background.
                boolean isSmallBackground = (maxY - minY) == 8;

                if (!isSmallBackground) {
                    // Only the main background with colour Integer.MIN_VALUE is resized.
                    if (color == Integer.MIN_VALUE) {
                        // Recompute the main background height for the taller fancy rows
                        int rows = (maxY - minY - 1) / 9;
                        maxY = minY + 1 + (rows * ROW_SPACING);
                    }
                }

                boolean isOneColumn = playerList.size() <= MAX_ROWS_FANCY;
                // E.g. alpha 128 gives 128 * 0.85 = 108.8, cast to 108; the RGB bits are kept
                // below.
                int bgAlpha = (int) Math.min(255, originalAlpha * 0.85f);
                int bgColor = (bgAlpha << 24) | (color & 0x00FFFFFF);
                int paddingLeft = isSmallBackground ? 2 : 4;
                int paddingRight = isSmallBackground ? 2 : (isOneColumn ? 4 : 5);
                int paddingTop = isSmallBackground ? 3 : 5;
                // A negative bottom padding pulls the main box's bottom edge up by one pixel.
                int paddingBottom = isSmallBackground ? 2 : -1;

                if (isSmallBackground) {
                    // Each cell fill overwrites the shared width, so truncation uses the width of
                    // the last cell drawn.
                    COLUMN_WIDTH = (maxX - minX) - 18;
                }

                int currentBottom = maxY + paddingBottom;
                // Max, not assignment, because cells and the main box are drawn in any order and
                // the lowest edge wins.
                brassworks$tabBottomY = Math.max(brassworks$tabBottomY, currentBottom);

                // The last argument sets the bit mask 0b1111 for the rounded box.
                BrassShaders.drawRoundedBox(guiGraphics, minX - paddingLeft, minY - paddingTop, maxX + paddingRight, currentBottom, bgColor, (byte) 0b1111);

            }
        } else {
            guiGraphics.fill(minX, minY, maxX, maxY, color);
            brassworks$tabBottomY = Math.max(brassworks$tabBottomY, maxY);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void brassworks$renderBottomInfoBoxes(GuiGraphics guiGraphics, int width, Scoreboard scoreboard, @Nullable Objective objective, CallbackInfo ci) {
        if (!brassworks$configEnabled() || this.minecraft.player == null || brassworks$tabBottomY <= 0) return;

        ClientPacketListener conn = this.minecraft.player.connection;
        // Falls back to 0 ms when the local player has no PlayerInfo entry yet.
        int ping = conn.getPlayerInfo(this.minecraft.player.getUUID()) != null
                ? Objects.requireNonNull(conn.getPlayerInfo(this.minecraft.player.getUUID())).getLatency()
                : 0;

        // Level 4 below 150 ms, 3 below 300, 2 below 600, and 1 for 600 or more or a negative
        // value; e.g. 200 ms gives 3.
        int lvl = (ping < 0 || ping >= 600) ? 1 : (ping < 150 ? 4 : (ping < 300 ? 3 : 2));

        int fps = this.minecraft.getFps();

        String twoPixelSpace = BrassworksGlyphs.PIXEL_SPACE.getAsString().repeat(2);

        Component pIcn = Component.literal(BrassworksGlyphs.get("ping_glyph_" + lvl));
        Component pTxt = Component.literal(ping + "ms");
        Component uIcn = BrassworksGlyphs.PLAYER_COUNT_GLYPH.getAsComponent();
        Component uTxt = Component.literal(conn.getOnlinePlayers().size() + twoPixelSpace + "Players");
        Component fIcn = BrassworksGlyphs.FPS_COUNTER_GLYPH.getAsComponent();
        Component fTxt = Component.literal(fps + twoPixelSpace + "FPS");

        int pW = CustomUIHelpers.getSplitBoxWidth(this.minecraft.font, pIcn, pTxt);
        int uW = CustomUIHelpers.getSplitBoxWidth(this.minecraft.font, uIcn, uTxt);
        int fW = CustomUIHelpers.getSplitBoxWidth(this.minecraft.font, fIcn, fTxt);
        // Starting x is half of the screen width minus the three box widths and one pixel.
        int x = (guiGraphics.guiWidth() - (pW + 1 + uW + fW)) / 2;
        int y = brassworks$tabBottomY + 1;

        // Drawn in the order ping, FPS, players; each call returns the x used, plus a one-pixel
        // gap, for the next box.
        x = CustomUIHelpers.drawSplitIconTextBox(guiGraphics, this.minecraft.font, pIcn, pTxt, x, y, 0x60000000, CustomUIHelpers.getPingColor(lvl), true, false);
        x = CustomUIHelpers.drawSplitIconTextBox(guiGraphics, this.minecraft.font, fIcn, fTxt, x + 1, y, 0x60000000, 0xFFB5DCF2, true, false);
        CustomUIHelpers.drawSplitIconTextBox(guiGraphics, this.minecraft.font, uIcn, uTxt, x + 1, y, 0x60000000, 0xFFD2FBEB, true, false);

    }

    /**
     * Rewrites the Component argument of each drawString call in render after the int constant
     * 553648127.
     */
    @ModifyArg(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)I"), slice = @Slice(from = @At(value = "CONSTANT", args = "intValue=553648127")), index = 1)
    private Component brassworks$truncateNameIfOverflowing(Component original) {
        if (!brassworks$configEnabled()) return original;

        String text = original.getString();
        String truncated = LeaderboardEntryWidget.truncateString(this.minecraft.font, text, COLUMN_WIDTH);

        // Unchanged text returns the original so its sibling components and styling stay intact; a
        // cut name keeps only the outer style.
        if (truncated.equals(text)) return original;
        return Component.literal(truncated).withStyle(original.getStyle());
    }

    @Unique
    private int brassworks$getLogoTotalHeight() {
        return (brassworks$configEnabled() ? 80 : 0);
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void brassworks$drawLogoHeader(GuiGraphics guiGraphics, int width, Scoreboard scoreboard, @Nullable Objective objective, CallbackInfo ci) {
        // Reset first so the max-tracking in the fill redirect starts fresh on every frame.
        brassworks$tabBottomY = 0;
        if (brassworks$configEnabled()) {
            final int logoWidth = 257;
            // Centres the fixed 257-pixel-wide logo horizontally, 8 pixels from the top.
            int x = (guiGraphics.guiWidth() - logoWidth) / 2;
            int y = 8;
            BrassworksLogoRenderer.renderWithBox(guiGraphics, x, y, true, true, 6, 0, 0);
        }
    }

    /**
     * Adds the logo height to the eleventh int local stored in render, shifting everything drawn
     * from it down by 80 when enabled.
     */
    @ModifyVariable(method = "render", at = @At("STORE"), ordinal = 10)
    private int brassworks$moveTabListDown(int y) {
        return y + brassworks$getLogoTotalHeight();
    }

    /**
     * Every int constant 20 in render becomes 12 when enabled.
     */
    @ModifyConstant(method = "render", constant = @Constant(intValue = 20))
    private int brassworks$limitRowsPerColumn(int original) {
        return brassworks$configEnabled() ? MAX_ROWS_FANCY : original;
    }

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/components/PlayerFaceRenderer;draw(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/resources/ResourceLocation;IIIZZ)V"))
    private void brassworks$replaceVanillaHead(GuiGraphics graphics, ResourceLocation skin,
                                               int x, int y, int size, boolean hat, boolean upsideDown, @Local PlayerInfo info) {
        if (brassworks$configEnabled()) {
            ChatHeads.renderChatHead(graphics, x, y, info, 255f);
        } else {
            PlayerFaceRenderer.draw(graphics, skin, x, y, size, hat, upsideDown);
        }
    }

    /**
     * Shifts the second int parameter of renderPingIcon right by one pixel.
     */
    @ModifyVariable(method = "renderPingIcon", at = @At("HEAD"), ordinal = 1, argsOnly = true)
    private int brassworks$offsetPingIcon(int x) {
        return brassworks$configEnabled() ? x + PING_ICON_OFFSET_X : x;
    }

    @ModifyArg(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)I"), slice = @Slice(from = @At(value = "CONSTANT", args = "intValue=553648127")), index = 2)
    private int brassworks$offsetPlayerNameText(int x) {
        return brassworks$configEnabled() ? x + TEXT_OFFSET_X : x;
    }

    /**
     * require = 0 lets loading continue if no matching 9 is found after the slice start.
     */
    @ModifyConstant(method = "render", constant = @Constant(intValue = 9, ordinal = 0), require = 0, slice = @Slice(from = @At(value = "CONSTANT", args = "intValue=553648127")))
    private int brassworks$rowHeightY(int original) {
        return brassworks$configEnabled() ? ROW_SPACING : original;
    }

    @Unique
    private static @NotNull Boolean brassworks$configEnabled() {
        return ClientConfig.FANCY_TAB.get();
    }

}
