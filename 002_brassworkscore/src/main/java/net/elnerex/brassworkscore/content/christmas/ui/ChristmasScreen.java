/*
 * Draws a 24-day advent calendar over a container menu: a scrollable day strip handled by
 * ChristmasRenderHelper, plus an animated present for the selected day. init builds the widgets
 * and day entries, passes the screen origin to the helper and scrolls to the current day. Scroll,
 * click and key events go to the helper first and reach the superclass only when the helper does
 * not consume them. render enables buttons from the selected day's position relative to
 * ClientCalendarData.currentDay, and renderBg draws the present. Opening starts the element's open
 * animation; after the confetti delay, render fires confetti and closes the screen.
 */
package net.elnerex.brassworkscore.content.christmas.ui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.menu.ChristmasMenu;
import net.elnerex.brassworksmissions.util.UiUtils;

/**
 * Advent calendar screen over a ChristmasMenu. Present state is read from ClientCalendarData statics,
 * so this screen reflects whatever those fields hold when it renders.
 */
@OnlyIn(Dist.CLIENT)
public class ChristmasScreen extends AbstractContainerScreen<ChristmasMenu> {

    private static final ResourceLocation CHRISTMAS_UI_TEXTURE = Brassworkscore.asResource("textures/gui/christmas_menu.png");

    /**
     * Static client copy of calendar state, shared by every screen instance. currentDay is a
     * 1-based day number, so day N sits at index N-1 in days; hiddenPresentDays also holds 1-based
     * day numbers.
     */
    public static class ClientCalendarData {
        public static int currentDay;
        public static boolean isCurrentDayOpened = false;
        public static List<Integer> hiddenPresentDays = new ArrayList<>();
    }

    /**
     * One animation element, reused for whichever day is selected; shaking or opening affects the
     * shared present, not a per-day one.
     */
    private final ChristmasUiElement presentElement = new ChristmasUiElement();
    private final ChristmasUiRenderer presentRenderer = new ChristmasUiRenderer();

    private final List<ChristmasRenderHelper.DayEntry> days = new ArrayList<>();
    /**
     * Its current field is the scroll position the helper uses to map clicks to days.
     */
    private final ChristmasRenderHelper.ScrollState scrollState = new ChristmasRenderHelper.ScrollState();
    /**
     * 0-based index into days; the matching day number is selectedDay + 1.
     */
    private int selectedDay = 0;

    /**
     * Milliseconds after open() before render triggers confetti and closes the screen.
     */
    private static final long CONFETTI_DELAY_MS = 700L;
    private BrassIconButton inspectPresent;
    private BrassIconButton openPresent;

    /**
     * Set by the open button and counted down in containerTick; while true, renderBg keeps drawing
     * today's present even after the server marks the day opened.
     */
    private boolean isOpening = false;
    private int openingTimer = 0;
    private static final int OPENING_DURATION = 18;

    /**
     * Time of the last accepted shake click, used for the 300 ms debounce.
     */
    private long lastShakeTime = 0;

    /**
     * Snapshot of isCurrentDayOpened taken in init, so render's button states do not change
     * mid-session when the static flag flips; renderBg reads the live flag instead.
     */
    private boolean cachedDayOpened;

    public ChristmasScreen(ChristmasMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 212;
        this.imageHeight = 161;
    }

    @Override
    protected void init() {
        super.init();

        cachedDayOpened = ClientCalendarData.isCurrentDayOpened;

        int left = leftPos;
        int top = topPos;

        // The helper gets the screen origin before any of its input or render calls from this
        // screen, because init can run again on resize and move the origin.
        ChristmasRenderHelper.setLeftPos(left);
        ChristmasRenderHelper.setTopPos(top);

        Label titleLabel = new Label(left + (imageWidth / 2) - 48 - 7, top + 4, Component.literal("BrassMas Calender"));
        titleLabel.colored(7614518);
        titleLabel.text = Component.literal("BrassMass Calender");

        String text = "Day " + ClientCalendarData.currentDay;
        int textWidth = this.minecraft.font.width(text);
        // Centres the day text on a point 136 pixels right of the left edge: for a text 26 pixels
        // wide, centerX = left + 32 - 13, and the label sits at left + 123.
        int centerX = left + 32 - (textWidth / 2);
        Label dayLabel = new Label(centerX + 104, top + 142, Component.literal(text));
        dayLabel.colored(0xFFFFFF);
        dayLabel.withShadow();
        dayLabel.text = Component.literal(text);

        IconButton closeButton = new IconButton(left + 179, top + 137, AllIcons.I_CONFIRM) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                // Closes through UiUtils with the local player rather than through this screen's
                // own close path.
                UiUtils.closeUi(minecraft.player);
            }
        };

        inspectPresent = new BrassIconButton(left + 126, top + 104, BrassworksGuiTextures.PRESENT_SHAKE_ICON, false) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                long now = System.currentTimeMillis();
                // Debounce repeated shakes
                if (now - lastShakeTime >= 300) {
                    lastShakeTime = now;
                    // reset also clears isOpen, so a shake restarts the 750 ms shake window even
                    // if the present was opening.
                    presentElement.reset();
                    int dayNum = selectedDay + 1;
                    // Hidden days still shake visually but play no sound; the sound comes from
                    // that day's mapping.
                    if (!ClientCalendarData.hiddenPresentDays.contains(dayNum)) {
                        ChristmasRenderHelper.DayPresentMapping mapping =
                                ChristmasRenderHelper.DayPresentMapping.getByDay(dayNum);
                        ChristmasRenderHelper.playSoundClientSide(mapping.getShakeSound());
                    }
                }
            }
        };

        openPresent = new BrassIconButton(left + 148, top + 104, BrassworksGuiTextures.PRESENT_OPEN_ICON) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                // open() sends a claim packet on every call; render disables this button while the
                // element reports isOpen.
                presentElement.open();
                isOpening = true;
                openingTimer = OPENING_DURATION;
            }
        };

        addRenderableWidget(titleLabel);
        addRenderableWidget(dayLabel);
        addRenderableWidget(closeButton);
        addRenderableWidget(inspectPresent);
        addRenderableWidget(openPresent);

        // init runs again on resize, and this guard keeps days at exactly 24 entries instead of
        // appending another 24.
        if (days.isEmpty()) {
            for (int i = 0; i < 24; i++) {
                ChristmasRenderHelper.DayPresentMapping mapping =
                        ChristmasRenderHelper.DayPresentMapping.getByDay(i + 1);
                ItemStack icon = mapping.getIcon();
                days.add(new ChristmasRenderHelper.DayEntry(icon, Component.literal("Day " + (i + 1))));
            }
        }

        // A currentDay of 0 or less falls back to index 0; currentDay 5 gives index 4, so day 5 is
        // selected and scrolled into view.
        int currentDayIndex = ClientCalendarData.currentDay > 0
                ? ClientCalendarData.currentDay - 1 : 0;
        selectedDay = currentDayIndex;
        ChristmasRenderHelper.scrollToDay(scrollState, currentDayIndex, days.size());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The helper returns true when it handled the scroll.
        if (ChristmasRenderHelper.onMouseScrolled(mouseX, mouseY, scrollY, scrollState, days.size()))
            return true;
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Today is passed as a 0-based index, and the callback stores the clicked day as the new
        // selection.
        if (ChristmasRenderHelper.onMouseClicked(mouseX, mouseY, button,
                scrollState.current, days.size(),
                ClientCalendarData.hiddenPresentDays,
                ClientCalendarData.currentDay - 1,
                day -> selectedDay = day))
            return true;
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (ChristmasRenderHelper.onKeyPressed(keyCode, scanCode, modifiers, scrollState, days.size()))
            return true;
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // Counts down once per container tick, so the present keeps showing for 18 ticks after the
        // open click.
        if (isOpening) {
            openingTimer--;
            if (openingTimer <= 0) {
                isOpening = false;
            }
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Button states are recomputed every frame. Both start off; hidden or past days leave them
        // off; future days allow only shaking; today allows shaking and opening unless the cached
        // flag says it was opened, and opening is also off while the animation runs. Example:
        // currentDay 5, selected day 7 means only shake is active.
        int selectedDayNum = selectedDay + 1;
        int currentDayNum = ClientCalendarData.currentDay;
        boolean isHidden = ClientCalendarData.hiddenPresentDays.contains(selectedDayNum);
        boolean isPast = selectedDayNum < currentDayNum;
        boolean isFuture = selectedDayNum > currentDayNum;
        boolean isToday = selectedDayNum == currentDayNum;
        boolean isTodayOpened = isToday && cachedDayOpened;
        boolean isAnimatingOpen = presentElement.isOpen();

        inspectPresent.active = false;
        openPresent.active = false;

        if (!isHidden && !isPast) {
            if (isFuture) {
                inspectPresent.active = true;
            } else if (isToday) {
                if (isTodayOpened) {
                    inspectPresent.active = false;
                    openPresent.active = false;
                } else {
                    inspectPresent.active = true;
                    openPresent.active = !isAnimatingOpen;
                }
            }
        }

        // super.render draws renderBg and the widgets; the tooltip and then the helper's day strip
        // are drawn on top.
        super.render(graphics, mouseX, mouseY, partialTicks);
        this.renderTooltip(graphics, mouseX, mouseY);

        ChristmasRenderHelper.onRender(
                graphics, mouseX, mouseY,
                days, selectedDay,
                currentDayNum - 1,
                scrollState,
                ClientCalendarData.hiddenPresentDays
        );

        // Fires once per open: markConfettiPlayed makes shouldPlayConfetti false on later frames,
        // and the screen closes right after the burst.
        if (presentElement.shouldPlayConfetti(CONFETTI_DELAY_MS)) {
            ClientConfettiHandler.triggerConfettiExplosion();
            presentElement.markConfettiPlayed();
            UiUtils.closeUi(minecraft.player);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        // The texture size is passed as the image size, 212 by 161, so the whole texture maps
        // one-to-one onto the panel.
        graphics.blit(CHRISTMAS_UI_TEXTURE, leftPos, topPos, 0.0F, 0.0F,
                imageWidth, imageHeight, imageWidth, imageHeight);
        RenderSystem.disableBlend();

        // Draws the Santa block at five times scale at the panel's right edge, pushed back in
        // depth so it stays behind other elements.
        GuiGameElement.of(ModBlocks.BLAZE_SANTA.asStack())
                .scale(5)
                .at(leftPos + imageWidth, topPos + imageHeight - 70 + 15, -200)
                .render(graphics);

        int selectedDayNum = selectedDay + 1;
        boolean isHidden = ClientCalendarData.hiddenPresentDays.contains(selectedDayNum);
        // Uses the live static flag, unlike render's cached snapshot. Example: today already
        // claimed with isOpening true means the present still draws; after 18 ticks isOpening is
        // false and it disappears.
        boolean isServerOpened = selectedDayNum == ClientCalendarData.currentDay
                && ClientCalendarData.isCurrentDayOpened;
        // Keep today's present visible while its opening animation runs
        boolean shouldRenderPresent = !isHidden && (!isServerOpened ||
                (isOpening && selectedDayNum == ClientCalendarData.currentDay));

        if (shouldRenderPresent) {
            ChristmasRenderHelper.DayPresentMapping mapping =
                    ChristmasRenderHelper.DayPresentMapping.getByDay(selectedDayNum);
            ChristmasRenderHelper.renderPresent(graphics, presentRenderer, presentElement,
                    imageWidth, partialTicks, mapping.getSize(), mapping.getColor());
        }
    }
}
