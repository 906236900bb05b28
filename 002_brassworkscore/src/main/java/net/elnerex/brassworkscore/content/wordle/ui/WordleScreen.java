/*
 * Builds the Wordle screen: a guess grid in the middle, a header strip above it, the logo above
 * that, and a row of buttons below. In practice mode there is a second row with a difficulty
 * button. Each mode or reset button first runs the grid's clear animation and only then sends a
 * C2SWordleActionPacket, through the animation's callback. The static fields practiceDifficulty
 * and playNextRestore outlive each screen instance, so settings carry over when a new WordleScreen
 * replaces this one. If the stack runs past the bottom of the window, every element is shifted up
 * together.
 */
package net.elnerex.brassworkscore.content.wordle.ui;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.content.wordle.packet.C2SWordleActionPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassworksLogoRenderer;
import net.elnerex.brassworkscore.foundation.gui.widget.ComplexBoxButton;

public class WordleScreen extends Screen {
    private final String targetWord;
    private final boolean isPracticeMode;
    private final List<String> history;
    private final int totalCompletions;

    private WordleGridWidget gridWidget;

    private int logoX;
    private int logoY;
    private final int logoPadding = 6;

    /**
     * Static so the chosen level survives re-creating the screen. It indexes both diffLengths and
     * diffNames, and the cycle button keeps it in 0..4 with % 5.
     */
    private static int practiceDifficulty = 0;
    /**
     * Parallel to diffNames: entry i of one matches entry i of the other. The length at the chosen
     * index is sent to the server as a string.
     */
    private final int[] diffLengths = {5, 6, 7, 10, 12};
    private final String[] diffNames = {"Normal (5)", "Hard (6)", "Expert (7)", "Insane (10)", "Impossible (12)"};

    /**
     * One-shot flag: set just before leaving practice mode, then read and cleared by the next
     * init(), so only the following screen gets the restore animation.
     */
    public static boolean playNextRestore = false;

    // --- Theme Colors ---
    public static final int BOX_COLOR = 0x8C000000;
    public static final int PASTEL_DAILY = 0xFFFFF59D;
    public static final int PASTEL_WINS = 0xFFA5D6A7;

    public WordleScreen(String targetWord, boolean isPracticeMode, List<String> history, int totalCompletions) {
        super(Component.literal("Brassworks Wordle"));
        this.targetWord = targetWord;
        this.isPracticeMode = isPracticeMode;
        this.history = history;
        this.totalCompletions = totalCompletions;
        // The constructor runs before this screen is installed, so Minecraft's current screen is
        // still the previous one. The shared lastWordLength is reset to 12 only when arriving from
        // something other than a WordleScreen.
        if (!(Minecraft.getInstance().screen instanceof WordleScreen)) {
            WordleGridWidget.lastWordLength = 12;
        }
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Read and then cleared, so a later init() (for example on window resize) does not replay
        // the restore animation.
        boolean shouldAnimateRestore = playNextRestore;
        playNextRestore = false;

        this.gridWidget = new WordleGridWidget(centerX, centerY - 40, this.font, this.targetWord, this.history, shouldAnimateRestore, this::onGuessSubmitted);

        // `& 1` isolates the low bit, so the header width is rounded down to an even number: a
        // grid width of 131 gives 130.
        WordleHeaderWidget header = new WordleHeaderWidget(this.gridWidget.getX(), this.gridWidget.getY() - 14, this.gridWidget.getWidth() - (this.gridWidget.getWidth() & 1), this.font, this.isPracticeMode);
        header.setTooltip(Tooltip.create(Component.literal(isPracticeMode ? "Practice guessing without affecting your streak!" : "Guess today's word! You only get one try per day, And get 2 Spurs Reward!")));

        int logoWidth = BrassworksGuiTextures.BRASSWORKS_LOGO.getWidth();
        int logoHeight = BrassworksGuiTextures.BRASSWORKS_LOGO.getHeight();
        this.logoX = centerX - (logoWidth / 2);

        // The logo's bottom edge ends up 7 pixels above the header's top (-logoHeight + 5 - 12).
        this.logoY = header.getY() - logoHeight + 5 - 12;

        int buttonsY = this.gridWidget.getY() + this.gridWidget.getHeight() + 1;

        int toggleColor = PASTEL_DAILY;

        // Created at x = 0 because its final x depends on the partner button's width, which is
        // only known further down.
        ComplexBoxButton toggleBtn = new ComplexBoxButton(0, buttonsY,
                isPracticeMode ? BrassworksGlyphs.STAR_GLYPH.getAsComponent() : BrassworksGlyphs.ADVANCEMENTS_BUTTON_GLYPH.getAsComponent(),
                Component.literal(isPracticeMode ? "Play Daily" : "Practice"),
                this.font, BOX_COLOR, toggleColor, btn -> {
            if (isPracticeMode) {
                playNextRestore = true;
                // The packet goes out only after the clear animation completes, via the callback.
                gridWidget.playClearAnimation(() -> PacketHandler.sendToServer(new C2SWordleActionPacket(1)));
            } else {
                // Leaving daily for practice always starts at the first difficulty.
                practiceDifficulty = 0;
                gridWidget.playClearAnimation(() -> PacketHandler.sendToServer(new C2SWordleActionPacket(2)));
            }
        });
        toggleBtn.setTooltip(Tooltip.create(Component.literal(isPracticeMode ? "Switch to the official Daily Challenge" : "Switch to unlimited Practice Mode")));

        ComplexBoxButton diffBtn = null;
        ComplexBoxButton extraBtn;

        if (!isPracticeMode) {
            // A null press handler makes this a display-only counter.
            extraBtn = new ComplexBoxButton(0, buttonsY, BrassworksGlyphs.WINS_GLYPH.getAsComponent(),
                    Component.literal(totalCompletions + " Wins"), this.font, BOX_COLOR, PASTEL_WINS, null);
            extraBtn.setTooltip(Tooltip.create(Component.literal("Your total number of successful daily completions!")));

            // Centres the pair with a 1-pixel gap: widths 60 and 50 give a total of 111, so startX
            // = centerX - 55.
            int totalBottomWidth = extraBtn.getWidth() + 1 + toggleBtn.getWidth();
            int startX = centerX - (totalBottomWidth / 2);
            extraBtn.setX(startX);
            toggleBtn.setX(startX + extraBtn.getWidth() + 1);
        } else {
            extraBtn = new ComplexBoxButton(0, buttonsY,
                    BrassworksGlyphs.RESET_GLYPH.getAsComponent(),
                    Component.literal("Reset"), this.font, BOX_COLOR, PASTEL_WINS,
                    btn -> gridWidget.playClearAnimation(() -> PacketHandler.sendToServer(new C2SWordleActionPacket(2, String.valueOf(diffLengths[practiceDifficulty])))));
            extraBtn.setTooltip(Tooltip.create(Component.literal("Generate a new practice word")));

            int totalBottomWidth = toggleBtn.getWidth() + 1 + extraBtn.getWidth();
            int startX = centerX - (totalBottomWidth / 2);
            toggleBtn.setX(startX);
            extraBtn.setX(startX + toggleBtn.getWidth() + 1);

            // Second row, 1 pixel below the toggle button. Its x is set after its width is known.
            diffBtn = new ComplexBoxButton(0, buttonsY + toggleBtn.getHeight() + 1,
                    Component.literal(BrassworksGlyphs.DIFFICULTY_GLYPH.getAsString() + " Difficulty"),
                    Component.literal(diffNames[practiceDifficulty]), this.font, BOX_COLOR, 0xFFFFF59D,
                    btn -> {
                        // Cycles 0→1→2→3→4→0. The label, tooltip and requested word length all
                        // follow the new index.
                        practiceDifficulty = (practiceDifficulty + 1) % 5;
                        btn.setMessage(Component.literal(diffNames[practiceDifficulty]));
                        updateDifficultyTooltip(btn);
                        gridWidget.playClearAnimation(() -> PacketHandler.sendToServer(new C2SWordleActionPacket(2, String.valueOf(diffLengths[practiceDifficulty]))));
                    });

            // Built once here so the tooltip is correct before the first click; afterwards only
            // the click handler refreshes it.
            updateDifficultyTooltip(diffBtn);
            diffBtn.setX(centerX - (diffBtn.getWidth() / 2));
            addRenderableWidget(diffBtn);
        }

        int bottomPadding = 10;
        // Lowest pixel of the button stack: the difficulty row in practice mode, otherwise the
        // single row.
        int bottomMostY = (diffBtn != null) ? (diffBtn.getY() + diffBtn.getHeight()) : (buttonsY + toggleBtn.getHeight());

        if (bottomMostY > this.height - bottomPadding) {
            // shiftY is negative. With height 240 and bottomMostY 245, shiftY = 230 - 245 = -15,
            // and every element moves up by 15.
            int shiftY = (this.height - bottomPadding) - bottomMostY;
            this.gridWidget.setY(this.gridWidget.getY() + shiftY);
            header.setY(header.getY() + shiftY);
            this.logoY += shiftY;
            toggleBtn.setY(toggleBtn.getY() + shiftY);
            extraBtn.setY(extraBtn.getY() + shiftY);
            if (diffBtn != null) {
                diffBtn.setY(diffBtn.getY() + shiftY);
            }
        }

        this.addRenderableWidget(gridWidget);
        // The grid gets focus so keyboard input reaches it without a click.
        this.setFocused(gridWidget);
        this.addRenderableWidget(header);
        this.addRenderableWidget(toggleBtn);
        this.addRenderableWidget(extraBtn);
    }

    private void updateDifficultyTooltip(ComplexBoxButton diffBtn) {
        // Lists every level, with the selected one in white and marked "-> " and the rest in grey.
        MutableComponent tooltipText = Component.literal("Difficulty Settings\n").withColor(0xFFFFF59D);
        for (int i = 0; i < diffNames.length; i++) {
            boolean isSelected = (i == practiceDifficulty);
            int color = isSelected ? 0xFFFFFFFF : 0xFFAAAAAA;
            String prefix = isSelected ? "-> " : "> ";
            tooltipText.append(Component.literal(prefix + diffNames[i] + "\n").withColor(color));
        }
        tooltipText.append(Component.literal("\nClick to cycle and start a new game!").withColor(0xFF888888));
        diffBtn.setTooltip(Tooltip.create(tooltipText));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);

        // Drawn after super.render so the logo box sits on top of the widgets.
        BrassworksLogoRenderer.renderWithBox(graphics, this.logoX, this.logoY, false, false, this.logoPadding, mouseX, mouseY, BOX_COLOR, (byte) 15);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While the grid animates, every click is consumed, so no button can start a second clear
        // or send another packet mid-animation.
        if (this.gridWidget != null && this.gridWidget.isAnimating()) {
            return true;
        }

        // A left click on the logo opens an external web page through the platform handler instead
        // of reaching the widgets.
        if (button == 0 && BrassworksLogoRenderer.isHovering(this.logoX, this.logoY, this.logoPadding, mouseX, mouseY)) {
            net.minecraft.Util.getPlatform().openUri("https://project-site.example/");
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private void onGuessSubmitted(String guess) {
        // Only daily mode reports guesses; practice guesses send nothing here. Each guess is sent
        // with code 3, and an exact, case-sensitive match with targetWord additionally sends code
        // 0.
        if (!this.isPracticeMode) {
            PacketHandler.sendToServer(new C2SWordleActionPacket(3, guess));
            if (guess.equals(this.targetWord)) {
                PacketHandler.sendToServer(new C2SWordleActionPacket(0, ""));
            }
        }
    }
}
