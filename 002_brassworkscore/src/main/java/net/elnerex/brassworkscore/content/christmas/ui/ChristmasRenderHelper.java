/*
 * Provides client-side helpers for a scrolling advent-calendar list and a 3D present preview on
 * one screen. Static leftPos and topPos, set by the screen, anchor every hit box and draw
 * position, so the setters must run before input or render calls. A ScrollState keeps a target
 * that input handlers move in 22-pixel steps and a current value that onRender eases toward the
 * target each frame before it draws the day bars. Clicks turn the cursor Y plus the scroll offset
 * into a day index and report it through a callback. DayPresentMapping ties a day number to a
 * present variant, icon and shake sound, which renderPresent then draws inside a clipped region.
 */
package net.elnerex.brassworkscore.content.christmas.ui;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;
import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.foundation.gui.widget.Label;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.content.christmas.ui.ChristmasUiElement.PresentColor;
import net.elnerex.brassworkscore.content.christmas.ui.ChristmasUiElement.PresentSize;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class ChristmasRenderHelper {

    /**
     * Shared by every caller of this class, because these are static, so only one screen origin
     * exists at a time.
     */
    private static int leftPos;
    private static int topPos;

    /**
     * Height of one day row in pixels; scroll targets are snapped to multiples of it.
     */
    public static final int BAR_HEIGHT = 22;
    /**
     * Height of the visible list window, which runs from topPos+16 to topPos+130 as the scissor in
     * renderDayList also uses.
     */
    public static final int VISIBLE_HEIGHT = 114; // 130 - 16

    public static void setLeftPos(int leftPos) {
        ChristmasRenderHelper.leftPos = leftPos;
    }

    public static void setTopPos(int topPos) {
        ChristmasRenderHelper.topPos = topPos;
    }

    /**
     * The target is where input wants the list to be; current is the eased value actually used for
     * drawing and click mapping.
     */
    public static class ScrollState {
        public float current = 0;
        public float target = 0;
    }

    /**
     * One row of the list: the icon drawn at the left of the bar and the centred label.
     */
    public static class DayEntry {
        public final ItemStack item;
        public final Component text;

        public DayEntry(ItemStack item, Component text) {
            this.item = item;
            this.text = text;
        }
    }

    /**
     * Several days reuse a colour, for example RED on days 9 and 18, and sounds such as WOOL_BREAK
     * repeat, so neither colour nor sound identifies a day uniquely.
     */
    public enum DayPresentMapping {
        /**
         * Each ItemStack is built once when the enum class is first loaded, calling the
         * RegistrateModItems getters at that moment, and the same instance is returned to every
         * getIcon caller.
         */
        DAY_1(1, PresentSize.LARGE, PresentColor.DEFAULT, new ItemStack(RegistrateModItems.LARGE_PRESENT_PACKAGE.get()), SoundEvents.WOOL_BREAK),
        DAY_2(2, PresentSize.SMALL, PresentColor.GREEN, new ItemStack(RegistrateModItems.PRESENT_GREEN_PACKAGE.get()), AllSoundEvents.STOCK_TICKER_REQUEST.getMainEvent()),
        DAY_3(3, PresentSize.SMALL, PresentColor.BLUE, new ItemStack(RegistrateModItems.PRESENT_BLUE_PACKAGE.get()), SoundEvents.COPPER_BULB_PLACE),
        DAY_4(4, PresentSize.SMALL, PresentColor.YELLOW, new ItemStack(RegistrateModItems.PRESENT_YELLOW_PACKAGE.get()), SoundEvents.GRASS_BREAK),
        DAY_5(5, PresentSize.SMALL, PresentColor.ORANGE, new ItemStack(RegistrateModItems.PRESENT_ORANGE_PACKAGE.get()), SoundEvents.ENDERMITE_HURT),
        DAY_6(6, PresentSize.SMALL, PresentColor.PURPLE, new ItemStack(RegistrateModItems.PRESENT_PURPLE_PACKAGE.get()), SoundEvents.NETHERITE_BLOCK_BREAK),
        DAY_7(7, PresentSize.LARGE, PresentColor.ANDESITE, new ItemStack(RegistrateModItems.LARGE_ANDESITE_PRESENT_PACKAGE.get()), SoundEvents.NOTE_BLOCK_CHIME.value()),
        DAY_8(8, PresentSize.SMALL, PresentColor.WHITE, new ItemStack(RegistrateModItems.PRESENT_WHITE_PACKAGE.get()), AllSoundEvents.FROGPORT_CATCH.getMainEvent()),
        DAY_9(9, PresentSize.SMALL, PresentColor.RED, new ItemStack(RegistrateModItems.PRESENT_RED_PACKAGE.get()), SoundEvents.WOOL_BREAK),
        DAY_10(10, PresentSize.SMALL, PresentColor.LIME, new ItemStack(RegistrateModItems.PRESENT_LIME_PACKAGE.get()), SoundEvents.NETHERITE_BLOCK_BREAK),
        DAY_11(11, PresentSize.SMALL, PresentColor.MAGENTA, new ItemStack(RegistrateModItems.PRESENT_MAGENTA_PACKAGE.get()), AllSoundEvents.BLAZE_MUNCH.getMainEvent()),
        DAY_12(12, PresentSize.SMALL, PresentColor.LIGHT_BLUE, new ItemStack(RegistrateModItems.PRESENT_LIGHT_BLUE_PACKAGE.get()), AllSoundEvents.SAW_ACTIVATE_WOOD.getMainEvent()),
        DAY_13(13, PresentSize.SMALL, PresentColor.PINK, new ItemStack(RegistrateModItems.PRESENT_PINK_PACKAGE.get()), SoundEvents.NETHERITE_BLOCK_BREAK),
        DAY_14(14, PresentSize.LARGE, PresentColor.COPPER, new ItemStack(RegistrateModItems.LARGE_COPPER_PRESENT_PACKAGE.get()), SoundEvents.BLAZE_AMBIENT),
        DAY_15(15, PresentSize.SMALL, PresentColor.LIGHT_GRAY, new ItemStack(RegistrateModItems.PRESENT_LIGHT_GRAY_PACKAGE.get()), SoundEvents.EXPERIENCE_ORB_PICKUP),
        DAY_16(16, PresentSize.SMALL, PresentColor.BROWN, new ItemStack(RegistrateModItems.PRESENT_BROWN_PACKAGE.get()), SoundEvents.WANDERING_TRADER_AMBIENT),
        DAY_17(17, PresentSize.SMALL, PresentColor.BLACK, new ItemStack(RegistrateModItems.PRESENT_BLACK_PACKAGE.get()), AllSoundEvents.BLAZE_MUNCH.getMainEvent()),
        DAY_18(18, PresentSize.SMALL, PresentColor.RED, new ItemStack(RegistrateModItems.PRESENT_RED_PACKAGE.get()), SoundEvents.COPPER_BULB_BREAK),
        DAY_19(19, PresentSize.SMALL, PresentColor.GREEN, new ItemStack(RegistrateModItems.PRESENT_GREEN_PACKAGE.get()), SoundEvents.COPPER_BREAK),
        DAY_20(20, PresentSize.SMALL, PresentColor.BLUE, new ItemStack(RegistrateModItems.PRESENT_BLUE_PACKAGE.get()), SoundEvents.AMETHYST_BLOCK_BREAK),
        DAY_21(21, PresentSize.LARGE, PresentColor.BRASS, new ItemStack(RegistrateModItems.LARGE_BRASS_PRESENT_PACKAGE.get()), SoundEvents.NOTE_BLOCK_GUITAR.value()),
        DAY_22(22, PresentSize.SMALL, PresentColor.CYAN, new ItemStack(RegistrateModItems.PRESENT_CYAN_PACKAGE.get()), SoundEvents.METAL_BREAK),
        DAY_23(23, PresentSize.SMALL, PresentColor.PURPLE, new ItemStack(RegistrateModItems.PRESENT_PURPLE_PACKAGE.get()), SoundEvents.COW_MILK),
        DAY_24(24, PresentSize.LARGE, PresentColor.SNIFFER, new ItemStack(RegistrateModItems.LARGE_SNIFFER_PRESENT_PACKAGE.get()), SoundEvents.WOOL_BREAK);

        private final int day;
        private final PresentSize size;
        private final PresentColor color;
        private final ItemStack icon;
        private final SoundEvent shakeSound;

        DayPresentMapping(int day, PresentSize size, PresentColor color, ItemStack icon, SoundEvent shakeSound) {
            this.day = day;
            this.size = size;
            this.color = color;
            this.icon = icon;
            this.shakeSound = shakeSound;
        }

        public PresentSize getSize() {
            return size;
        }

        public PresentColor getColor() {
            return color;
        }

        public ItemStack getIcon() {
            return icon;
        }

        public SoundEvent getShakeSound() {
            return shakeSound;
        }

        /**
         * Does a linear scan over the 24 constants; any number without a match, such as 0, 25 or a
         * negative, falls back to DAY_1 instead of failing.
         */
        public static DayPresentMapping getByDay(int dayNumber) {
            return Arrays.stream(values())
                    .filter(mapping -> mapping.day == dayNumber)
                    .findFirst()
                    .orElse(DAY_1);
        }
    }

    /**
     * Unlike the one-argument overload, this does not guard against a null sound.
     */
    public static void playSoundClientSide(SoundEvent sound, float pitch, float volume) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }

    /**
     * A null sound returns silently; otherwise it uses the one-float forUI overload with 1.0f.
     */
    public static void playSoundClientSide(SoundEvent sound) {
        if (sound == null) return;
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f));
    }

    /**
     * Instance method, unlike the rest of the class; it does nothing when there is no client or no
     * player.
     */
    public void closeUi(Minecraft mc) {
        if (mc != null && mc.player != null) {
            mc.player.closeContainer();
        }
    }

    /**
     * Jumps with no easing because current is set equal to target. With 24 days, index 5 gives
     * 110, while index 23 gives 506 and is clamped to the maximum of 418.
     */
    public static void scrollToDay(ScrollState state, int dayIndex, int daysCount) {
        float maxScroll = calculateMaxScroll(daysCount);
        // Put the day at the top of the view
        float target = dayIndex * BAR_HEIGHT;
        state.target = Mth.clamp(target, 0, maxScroll);
        state.current = state.target;
    }

    /**
     * Returns how far the list may scroll. For 24 days, 528-114 gives 414, plus 8 gives 422, and
     * 422/22 = 19.18 rounds to 19, giving 418. For 5 days, 110-114 is negative, so the result is 0
     * and the list cannot scroll.
     */
    private static float calculateMaxScroll(int daysCount) {
        float minRequiredScroll = (daysCount * BAR_HEIGHT) - VISIBLE_HEIGHT;

        if (minRequiredScroll < 0)
            return 0;

        float paddedScroll = minRequiredScroll + 8.0f; // Add 8px padding into waste space
        float snappedScroll = Math.round(paddedScroll / BAR_HEIGHT) * BAR_HEIGHT;

        // Rounding can go down, so this step keeps the result at least the required minimum. A
        // minimum of 23 would pad to 31, round to 22, and be raised to 44.
        if (snappedScroll < minRequiredScroll) {
            snappedScroll += BAR_HEIGHT;
        }

        return snappedScroll;
    }

    // --- Event Delegates ---

    public static boolean onMouseScrolled(double mouseX, double mouseY, double deltaY, ScrollState state, int daysCount) {
        // Check if mouse is over scroll area
        int listX = leftPos + 8;
        // The hit box spans x leftPos+8 to +102 and y topPos+16 to +130, matching the scissor area
        // of the list.
        int listY = topPos + 16;
        int listW = 94;
        int listH = 114;

        // A positive wheel delta removes 22 pixels per notch from the target, moving toward
        // earlier days; returning true consumes the event only when the cursor is over the list.
        if (mouseX >= listX && mouseX <= listX + listW && mouseY >= listY && mouseY <= listY + listH) {
            applyScroll(deltaY * BAR_HEIGHT, state, daysCount);
            return true;
        }
        return false;
    }

    public static boolean onKeyPressed(int keyCode, int scanCode, int modifiers, ScrollState state, int daysCount) {
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_I) {
            applyScroll(BAR_HEIGHT, state, daysCount);
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S || keyCode == GLFW.GLFW_KEY_K) {
            applyScroll(-BAR_HEIGHT, state, daysCount);
            return true;
        }
        return false;
    }

    public static boolean onMouseClicked(double mouseX, double mouseY, int button, float currentScroll, int daysCount,
                                         List<Integer> hiddenDays, int currentDayIndex, IntConsumer onSelect) {

        // Only the primary button (0) selects a day.
        if (button != 0) return false;

        int listX = leftPos + 27;
        int listY = topPos + 16;
        int listW = 67;
        int listH = 114;

        if (mouseY < listY || mouseY > listY + listH) return false;

        // With topPos 0 and scroll 44, mouseY 65 gives absY 93, index 4 and offset 5, which
        // selects the fifth day. mouseY 60 gives absY 88 and offset 0, which falls in the 4-pixel
        // gap and is rejected.
        double absY = (mouseY - listY) + currentScroll;
        int index = (int) (absY / BAR_HEIGHT);

        // During overscroll absY can be negative. The int cast truncates toward zero, so -10
        // becomes index 0, and the offset test below then rejects it.
        if (index < 0 || index >= daysCount) return false;

        double itemOffsetY = absY - (index * BAR_HEIGHT);
        // The top 4 pixels of each row are dead space, matching the hover box that starts at
        // targetY+4.
        if (itemOffsetY < 4)
            return false;

        // hiddenDays stores 1-based day numbers, hence index+1; this check and the one below
        // mirror isInteractionDisabled in renderDayList.
        if (hiddenDays.contains(index + 1))
            return false;
        if (index < currentDayIndex)
            return false;
        // Checked last; x 27 to 94 equals the render startX of 12 plus 15, with the 67-pixel
        // hoverW width, so clicks land exactly where the hover highlight appears.
        if (mouseX >= listX && mouseX <= listX + listW) {
            onSelect.accept(index);

            // The click sound plays only after the callback has accepted the index.
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }

        return false;
    }

    private static void applyScroll(double delta, ScrollState state, int daysCount) {
        // With a target of 44 and a delta of 22, the target becomes 22 and rounding leaves it at
        // 22. Fractional targets left by easing are pulled back onto the bar grid here.
        state.target -= (float) delta;
        // Snap to grid immediately for crisp scrolling feel
        state.target = Math.round(state.target / BAR_HEIGHT) * BAR_HEIGHT;

        float maxScroll = calculateMaxScroll(daysCount);
        float top = -40;
        // Add rubber band overscroll at top and bottom (approx 2 bars)
        float overscroll = 40;
        // Clamping runs after rounding, so the -40 top limit is not a multiple of 22;
        // updateScrollPhysics then eases anything outside 0..maxScroll back inside.
        state.target = Mth.clamp(state.target, top, maxScroll + overscroll);
    }

    // --- Internal Helpers ---

    public static void onRender(GuiGraphics guiGraphics, int mouseX, int mouseY, List<DayEntry> days, int selectedDay, int currentDayIndex, ScrollState scrollState, List<Integer> hiddenDays) {
        // Must be called every frame: the easing is a fixed fraction per call, so its speed
        // depends on the frame rate rather than on elapsed time.
        float maxScroll = calculateMaxScroll(days.size());

        updateScrollPhysics(scrollState, maxScroll);

        renderDayList(guiGraphics, mouseX, mouseY, days, selectedDay, currentDayIndex, scrollState.current, hiddenDays);
    }

    /**
     * An overscrolled target decays 10% per frame back to the edge, for example -40, -36, -32.4
     * and so on, until it is within 0.1 and snaps. current then closes 20% of the gap, so 0 toward
     * 22 gives 4.4, then 7.92.
     */
    private static void updateScrollPhysics(ScrollState state, float maxScroll) {
        // Smooth Overscroll Logic
        if (state.target < 0) {
            state.target = Mth.lerp(0.1f, state.target, 0);
            if (Math.abs(state.target) < 0.1f) state.target = 0;
        } else if (state.target > maxScroll) {
            state.target = Mth.lerp(0.1f, state.target, maxScroll);
            if (Math.abs(state.target - maxScroll) < 0.1f) state.target = maxScroll;
        }

        // Lerp visual scroll towards target
        state.current = Mth.lerp(0.2f, state.current, state.target);

        // Snapping stops an endless sequence of tiny lerp steps once the difference is below 0.1
        // pixel.
        if (Math.abs(state.current - state.target) < 0.1f) {
            state.current = state.target;
        }
    }

    /**
     * Draws each visible row 22 pixels apart from topPos+16, shifted up by the eased scroll,
     * inside a clip of x leftPos+8 to +102 and y +16 to +130.
     */
    private static void renderDayList(GuiGraphics guiGraphics, int mouseX, int mouseY, List<DayEntry> days, int selectedDay, int currentDayIndex, float scrollOffset, List<Integer> hiddenDays) {
        int startX = leftPos + 12;
        int startY = topPos + 16;

        // Smaller entries
        int barHeight = 22;

        // Scissor configuration
        int sciTop = topPos + 16;
        int sciBtm = topPos + 130;
        int sciLeft = leftPos + 8;
        int sciRight = leftPos + 102;

        guiGraphics.enableScissor(sciLeft, sciTop, sciRight, sciBtm);

        for (int i = 0; i < days.size(); i++) {
            // The int cast drops the fractional scroll. Rows lying entirely above or below the
            // clip are then skipped without drawing.
            int targetY = (int) (startY + (i * barHeight) - scrollOffset);

            // Culling
            if (targetY + barHeight < sciTop || targetY > sciBtm) continue;

            var entry = days.get(i);

            // These flags use the same rules as onMouseClicked, so a row that cannot be clicked
            // also never shows as hovered.
            boolean isHeaderLocked = hiddenDays.contains(i + 1);
            boolean isBeforeCurrentDay = i < currentDayIndex;
            boolean isInteractionDisabled = isHeaderLocked || isBeforeCurrentDay;

            int hoverW = 67;
            // The hover box covers x startX+15 to +82 and y targetY+4 to +22. It is also limited
            // to the clip's vertical range, so a partly clipped row only highlights where it is
            // visible.
            var daySelectHoveredThisDay = mouseX >= startX + 15 && mouseX <= startX + 15 + hoverW && mouseY >= targetY + 4 && mouseY <= targetY + 4 + 18 && mouseY >= sciTop && mouseY <= sciBtm;

            if (isInteractionDisabled)
                daySelectHoveredThisDay = false;

            boolean isSelected = i == selectedDay;

            // The texture family (arrow, dash or clock) follows the row's position relative to
            // currentDayIndex. Within a family the priority is disabled, then selected, then
            // hovered, then normal.
            BrassworksGuiTextures texture;

            if (i < currentDayIndex) {
                // Past Days
                if (isInteractionDisabled) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_DISABLED;
                } else if (isSelected) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_DOWN;
                } else if (daySelectHoveredThisDay) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW_HOOVER;
                } else {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_ARROW;
                }
            } else if (i == currentDayIndex) {
                // Current Day
                if (isInteractionDisabled) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_DISABLED;
                } else if (isSelected) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_DOWN;
                } else if (daySelectHoveredThisDay) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_DASH_HOOVER;
                } else {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_DASH;
                }
            } else {
                // Future Days
                if (isInteractionDisabled) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_DISABLED;
                } else if (isSelected) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_DOWN;
                } else if (daySelectHoveredThisDay) {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK_HOOVER;
                } else {
                    texture = BrassworksGuiTextures.CHRISTMAS_SCROLLING_CALENDER_BAR_CLOCK;
                }
            }

            texture.render(guiGraphics, startX, targetY);

            var entryIcon = entry.item;

            // The icon sits 19 pixels right of and 5 pixels below the bar's corner.
            guiGraphics.renderFakeItem(entryIcon, startX + 19, targetY + 5);

            // Render Text Centered
            int textW = Minecraft.getInstance().font.width(entry.text);
            // Centres the text in a 44-pixel slot starting at startX+38. Text 20 pixels wide
            // starts at startX+50, and text wider than 44 shifts left past the slot.
            int textStart = startX + 38 + (44 - textW) / 2;

            // A new Label is built for every visible row on every frame.
            Label barLabel = new Label(textStart, targetY + 9, entry.text);
            barLabel.colored(0xFFFFFF);
            barLabel.text = entry.text;
            barLabel.withShadow();
            barLabel.render(guiGraphics, 0, 0, 0);
        }

        // Clears the list clip after all rows so later drawing is not cut.
        guiGraphics.disableScissor();
    }

    public static void renderPresent(GuiGraphics guiGraphics, ChristmasUiRenderer renderer, ChristmasUiElement handle, int imageWidth, float animationProgress,
                                     PresentSize size, PresentColor color) {
        // The variant is set before rendering so the renderer draws this colour and size.
        handle.setVariant(color, size);

        PoseStack poseStack = guiGraphics.pose();

        poseStack.pushPose();

        // With imageWidth 200, the centre is leftPos+140, inside the horizontal clip of +102 to
        // +189.
        int centerX = leftPos + imageWidth / 2 + 40;
        int centerY = topPos + 85;

        int scale = 35;

        int itemRenderingLeft = leftPos + 102;
        int itemRenderingRight = leftPos + 189;

        guiGraphics.enableScissor(
                itemRenderingLeft,
                topPos + 20,
                itemRenderingRight,
                topPos + 125);

        // A z of 150 pushes the model forward, and a scale of 35 turns one model unit into 35 GUI
        // pixels.
        poseStack.translate(centerX, centerY, 150);
        poseStack.scale(scale, scale, scale);

        // Rotations compose in order, X by 145° and then Y by 135°; swapping them changes the
        // viewing angle.
        poseStack.mulPose(Axis.XP.rotationDegrees(145));
        poseStack.mulPose(Axis.YP.rotationDegrees(135));

        RenderSystem.enableDepthTest();
        Lighting.setupFor3DItems();

        // The current projection and vertex sorting are saved so they can be restored once the
        // present is drawn; only that draw uses the replacement orthographic matrix.
        var oldProjectionMatrix = RenderSystem.getProjectionMatrix();
        var oldSorting = RenderSystem.getVertexSorting();

        Matrix4f guiProj = new Matrix4f();
        guiProj.setOrtho(-1.0f, 1.0f, -1.0f, 1.0f, -1000, 1000);
        RenderSystem.setProjectionMatrix(guiProj, VertexSorting.ORTHOGRAPHIC_Z);

        renderer.render(
                poseStack,
                handle,
                guiGraphics.bufferSource(),
                animationProgress,
                LightTexture.FULL_BRIGHT
        );

        RenderSystem.setProjectionMatrix(oldProjectionMatrix, oldSorting);

        // Flushing before the scissor is disabled makes the buffered present geometry draw while
        // the clip is still active.
        guiGraphics.flush();
        guiGraphics.disableScissor();

        // These steps undo the lighting, depth and pose changes made above, so later GUI drawing
        // is unaffected.
        Lighting.setupForFlatItems();
        RenderSystem.disableDepthTest();

        poseStack.popPose();
    }
}
