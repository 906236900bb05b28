/*
 * Keeps the client's list of visible notifications and draws them stacked up from the bottom-right
 * corner, with the oldest lowest. addNotification appends a new BrassNotification, and once three
 * are listed it marks the oldest one dismissed. renderAndTick runs every frame: it advances
 * timers, eases each box toward its slot, slides dismissed boxes out, and drops them once they are
 * off screen. mouseClicked dismisses a box whose close cross was clicked, using the same geometry
 * as the drawing code.
 */
package net.elnerex.brassworkscore.content.notification;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class NotificationManager {
    /**
     * Insertion order is stacking order, so index 0 sits nearest the bottom of the screen.
     */
    private static final List<BrassNotification> activeNotifications = new ArrayList<>();
    private static final int MAX_NOTIFICATIONS = 3;

    private static final int SCREEN_PADDING = 3;
    private static final int NOTIF_GAP = 1;

    /**
     * The ARGB fill for each box, a translucent black.
     */
    private static final int BOX_COLOR = 0x8C000000;

    public static void addNotification(Component text, ItemStack item, BrassworksGuiTextures texture, int textPadding) {
        // The oldest box is only flagged here. It stays in the list and keeps its space until it
        // has slid off, so the list can briefly hold four.
        if (activeNotifications.size() >= MAX_NOTIFICATIONS) {
            activeNotifications.get(0).isDismissed = true;
        }
        // Pass textPadding to the BrassNotification object
        activeNotifications.add(new BrassNotification(text, item, texture, Minecraft.getInstance().font, textPadding));
    }

    public static void renderAndTick(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, boolean hasMouse) {
        if (activeNotifications.isEmpty()) return;

        graphics.pose().pushPose();
        // Pushes everything drawn here far forward on the z axis so the boxes draw over other GUI
        // elements; popPose at the end restores the matrix.
        graphics.pose().translate(0, 0, 1000.0f);

        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // targetY walks upward: each box subtracts its height and then a 1-pixel gap. Example on a
        // 240-high screen: a first box of height 26 targets 237 - 26 = 211, and the next box
        // starts from 210.
        int targetY = screenHeight - SCREEN_PADDING;
        // Seeded so that the first new box spawns right at its slot, at (237 + 1 - 1) - height.
        float prevActualY = targetY + NOTIF_GAP;

        Iterator<BrassNotification> iterator = activeNotifications.iterator();

        while (iterator.hasNext()) {
            BrassNotification notif = iterator.next();

            notif.tickPause(hasMouse);
            if (notif.isExpired(hasMouse)) {
                notif.isDismissed = true;
            }

            targetY -= notif.height;

            // A currentY of 0 means the box is not yet placed. A new box appears just below the
            // previous box's current position, not at its own target, and then eases into place.
            if (notif.currentY == 0) {
                notif.currentY = (prevActualY - NOTIF_GAP) - notif.height;
            }
            // Each frame the box moves 0.3 × partialTicks of the remaining distance, an eased
            // approach that never quite lands exactly.
            notif.currentY += (targetY - notif.currentY) * partialTicks * 0.3f;
            prevActualY = notif.currentY;

            float targetXOffset = notif.isDismissed ? (BrassNotification.WIDTH + 10) : 0;
            notif.currentXOffset += (targetXOffset - notif.currentXOffset) * partialTicks * 0.3f;

            // The slide-out target is WIDTH + 10 = 170, but removal happens at 160, so the easing
            // reaches the threshold in a finite number of frames. A removed box has already
            // subtracted its height from targetY for this frame.
            if (notif.isDismissed && notif.currentXOffset >= BrassNotification.WIDTH) {
                iterator.remove();
                continue;
            }

            int renderX = (int) (screenWidth - BrassNotification.WIDTH - SCREEN_PADDING + notif.currentXOffset);
            int renderY = (int) notif.currentY;

            targetY -= NOTIF_GAP;

            // Hover counts only while hasMouse is true, and the bounds are inclusive on all four
            // sides.
            boolean isHovered = hasMouse && mouseX >= renderX && mouseX <= renderX + BrassNotification.WIDTH && mouseY >= renderY && mouseY <= renderY + notif.height;

            BrassShaders.drawRoundedBox(graphics, renderX, renderY, renderX + BrassNotification.WIDTH, renderY + notif.height, BOX_COLOR, (byte)15);

            if (isHovered) {
                BrassShaders.drawRoundedOutline(graphics, renderX, renderY, renderX + BrassNotification.WIDTH, renderY + notif.height, 0xFFFFFFFF, (byte)15);
            }

            // ICON RENDERING
            int imgX = renderX + BrassNotification.PADDING - 2;
            int imgY = renderY + BrassNotification.PADDING - 2;

            // An item icon takes precedence over a texture. With neither, no icon is drawn, but
            // the text still starts 16 pixels in.
            if (notif.itemIcon != null && !notif.itemIcon.isEmpty()) {
                graphics.renderFakeItem(notif.itemIcon, imgX, imgY);
            } else if (notif.textureIcon != null) {
                notif.textureIcon.render(graphics, imgX, imgY);
            }

            // TEXT OFFSET
            // Placement: iconX + IconWidth(16) + CustomTextIndent
            int textX = imgX + 16 + notif.textPadding;
            int textY = imgY + 4;
            // Uses the lines baked at construction and draws them white without shadow, one font
            // line height apart.
            for (FormattedCharSequence line : notif.bakedLines) {
                graphics.drawString(mc.font, line, textX, textY, 0xFFFFFF, false);
                textY += mc.font.lineHeight;
            }

            if (isHovered) {
                // The cross sits 8 pixels in from the right edge. mouseClicked repeats these exact
                // numbers, so change both places together.
                int crossX = renderX + BrassNotification.WIDTH - BrassNotification.PADDING - 5;
                int crossY = renderY + BrassNotification.PADDING;

                // A 9 × 9 backdrop from crossX - 2 to crossX + 7, which is also the click area
                // that mouseClicked tests.
                BrassShaders.drawRoundedBox(graphics, crossX - 2, crossY - 2, crossX + 7, crossY + 7, 0x80000000, (byte)0xF);

                // Blending is enabled so the glyph's transparent pixels draw over the backdrop.
                RenderSystem.enableBlend();
                BrassworksGuiTextures.CROSS_GLYPH.render(graphics, crossX, crossY);
            }
        }

        graphics.pose().popPose();
    }

    /**
     * Tests only the cross area of each listed box, in list order, using positions from the last
     * rendered frame, and dismisses the first box hit. It returns true when the click was used and
     * false when no cross was under the pointer.
     */
    public static boolean mouseClicked(double mouseX, double mouseY, int button) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();

        for (BrassNotification notif : activeNotifications) {
            int renderX = (int) (screenWidth - BrassNotification.WIDTH - SCREEN_PADDING + notif.currentXOffset);
            int renderY = (int) notif.currentY;

            int crossX = renderX + BrassNotification.WIDTH - BrassNotification.PADDING - 5;
            int crossY = renderY + BrassNotification.PADDING;
            boolean clickedCross = mouseX >= crossX - 2 && mouseX <= crossX + 7 && mouseY >= crossY - 2 && mouseY <= crossY + 7;

            if (clickedCross) {
                notif.isDismissed = true;
                return true;
            }
        }
        return false;
    }
}
