/*
 * Draws and drives a six-row letter-guessing grid: typed letters fill the current row, and a full
 * row is checked with WordleManager.isValidWord, scored per letter against the target and revealed
 * with a staggered flip before the cursor moves down. History entries are scored at construction
 * and may flip in one by one. renderWidget advances all animation state through updateAnimations
 * on every frame. The restore, clear and reveal phases block input, while a width-change spring
 * driven by the static lastWordLength and the key-press pops run alongside them. Accepted guesses
 * go to onRowSubmit, and playClearAnimation wipes the board before running its callback.
 */
package net.elnerex.brassworkscore.content.wordle.ui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.content.wordle.WordleManager;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

import org.jetbrains.annotations.NotNull;

public class WordleGridWidget extends AbstractWidget {

    /**
     * Shared by every grid instance, this holds the column count of the most recently built grid
     * so the next grid can spring from that layout; its starting value of 12 means a first grid of
     * any other length animates from a twelve-column width.
     */
    public static int lastWordLength = 12;

    private final Font font;
    private final String targetWord;
    private final int wordLength;
    private final int maxAttempts = 6;

    /**
     * Letter per cell, with '\0' marking an empty cell.
     */
    private final char[][] guesses;
    /**
     * Score per cell: 3 is an exact position match, 2 is a letter present elsewhere, 1 is absent
     * and 0 is not yet scored.
     */
    private final int[][] colors;

    private int currentRow = 0;
    private int currentCol = 0;

    public boolean isFinished = false;

    /**
     * Every animation duration is multiplied by this, so values above 1 slow animations down;
     * countdowns are computed when an animation starts.
     */
    private float speedFactor = 1.3f;

    private final int FLIP_ANIMATION_TIME = 10;
    private final int BASE_STAGGER_TIME = 5;
    private int shakeTicks = 0;
    /**
     * Row whose flip reveal is running, or -1 when none is; while it is set, input is ignored and
     * currentRow has not yet advanced.
     */
    private int animatingRow = -1;
    /**
     * Per-column countdowns that serve only animatingRow, since one row reveals at a time.
     */
    private final int[] revealTicks;

    /**
     * Key-press pop amount per cell, which starts at 1.0 and decays to zero or below.
     */
    private final float[][] popScale;

    private boolean isClearing = false;
    /**
     * Per-cell countdowns for the board wipe; a cell's letter and score are erased when its
     * countdown reaches the flip midpoint.
     */
    private final int[][] clearTicks;
    private Runnable onClearComplete = null;

    private boolean isRestoring = false;
    /**
     * Per-cell countdowns for the history replay; cells whose countdown is still above the flip
     * window stay blank with their letter hidden.
     */
    private final int[][] restoreTicks;

    private static final int WHITE_BOX_COLOR = 0x55FFFFFF;

    private final Consumer<String> onRowSubmit;

    private float currentBgWidth;
    private float bgVelocity = 0;

    /**
     * Spring state read only while isResizing: each column's pixel offset from its final position,
     * and each column's scale heading to 1.
     */
    private float[] colXOffsets;
    private float[] colXVelocities;
    private float[] colScales;
    private float[] colScaleVelocities;
    private boolean isResizing = false;

    /**
     * On each frame the velocity gains 0.35 of the remaining distance and then keeps 0.60 of
     * itself, giving a damped approach with no time step.
     */
    private final float SPRING_STIFFNESS = 0.35f;
    private final float SPRING_DAMPING = 0.60f;

    /**
     * Sizes the grid from the target length, sets up the width-change spring if the previous grid
     * had a different length, then replays history; each history entry needs at least
     * targetWord.length() characters or charAt throws.
     */
    public WordleGridWidget(int centerX, int y, Font font, String targetWord, List<String> history, boolean animateRestore, Consumer<String> onRowSubmit) {
        super(0, y, 0, 0, Component.empty());
        this.font = font;
        this.targetWord = targetWord;
        this.wordLength = targetWord.length();
        this.onRowSubmit = onRowSubmit;

        this.guesses = new char[maxAttempts][wordLength];
        this.colors = new int[maxAttempts][wordLength];
        this.revealTicks = new int[wordLength];
        this.popScale = new float[maxAttempts][wordLength];
        this.clearTicks = new int[maxAttempts][wordLength];

        this.restoreTicks = new int[maxAttempts][wordLength];

        int boxSize = 24;
        int gap = 1;
        int padding = 6;

        // With 24-pixel tiles, 1-pixel gaps and 6-pixel padding, a 5-letter word gives 5*24+4 =
        // 124 grid pixels and a width of 136, and six rows give a height of 161.
        int gridWidth = (wordLength * boxSize) + ((wordLength - 1) * gap);
        int gridHeight = (maxAttempts * boxSize) + ((maxAttempts - 1) * gap);

        this.width = gridWidth + (padding * 2);
        this.height = gridHeight + (padding * 2);

        // x is the left edge, so this centres the grid on centerX.
        this.setX(centerX - (this.width / 2));

        // Example: going from 5 to 7 letters, the backdrop starts 136 wide and springs toward 186.
        if (lastWordLength > 0 && lastWordLength != wordLength) {
            int oldGridWidth = (lastWordLength * boxSize) + ((lastWordLength - 1) * gap);
            currentBgWidth = oldGridWidth + (padding * 2);

            colXOffsets = new float[wordLength];
            colXVelocities = new float[wordLength];
            colScales = new float[wordLength];
            colScaleVelocities = new float[wordLength];

            // Both layouts are centred on the same point, so each column starts offset by its old
            // x minus its new x; from 5 to 7 letters, column 0 starts -62 - (-87) = 25 pixels
            // right of its final spot.
            float oldStartX = -oldGridWidth / 2f;
            float newStartX = -gridWidth / 2f;

            for (int i = 0; i < wordLength; i++) {
                float newX = newStartX + (i * (boxSize + gap));
                if (i < lastWordLength) {
                    float oldX = oldStartX + (i * (boxSize + gap));
                    colXOffsets[i] = oldX - newX;
                    colScales[i] = 1.0f;
                } else {
                    // Columns the old grid did not have start at zero scale and grow in place.
                    colXOffsets[i] = 0;
                    colScales[i] = 0.0f;
                }
            }
            isResizing = true;

        } else {
            currentBgWidth = this.width;
        }

        // Recorded before the history replay so that a later grid compares against this grid's
        // length.
        lastWordLength = wordLength;

        int restoreDelay = 0;
        for (String guess : history) {
            // Entries beyond six rows are ignored, and each replayed entry is scored with
            // isHistory set, which moves currentRow on directly instead of animating.
            if (currentRow < maxAttempts) {
                for (int i = 0; i < wordLength; i++) {
                    guesses[currentRow][i] = guess.charAt(i);

                    if (animateRestore) {
                        // The delay grows by 2 per letter across all rows, so tiles flip in
                        // reading order; at speed 1.3 the first three tiles start at 13, 15 and 18
                        // frames.
                        restoreTicks[currentRow][i] = (int)((FLIP_ANIMATION_TIME + restoreDelay) * speedFactor);
                        restoreDelay += 2;
                    }
                }
                evaluateRow(guess, true);
            }
        }

        // An empty history leaves restoreDelay at 0, so no restore phase starts.
        if (animateRestore && restoreDelay > 0) {
            isRestoring = true;
        }
    }

    /**
     * The 0.1 floor keeps the shake and pop steps, which divide by this factor, bounded.
     */
    public void setAnimationSpeed(float factor) {
        this.speedFactor = Math.max(0.1f, factor);
    }

    @Override
    public void renderWidget(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // State advances inside rendering, so every countdown counts rendered frames rather than
        // game ticks.
        updateAnimations();

        int xOffset = 0;
        if (shakeTicks > 0) {
            // Gives up to 4 pixels of horizontal wobble to the backdrop and to all tiles while the
            // shake countdown runs.
            xOffset = (int)(Math.sin(shakeTicks * (1.5 / speedFactor)) * 4);
            shakeTicks--;
        }

        int renderY = getY();
        int centerX = getX() + width / 2;

        // The backdrop uses the springing width, while tiles use the widget's final x and the
        // per-column offsets carry their motion.
        int bgLeft = centerX - (int)(currentBgWidth / 2f) + xOffset;
        int bgRight = centerX + (int)(currentBgWidth / 2f) + xOffset;

        BrassShaders.drawRoundedBox(graphics, bgLeft, renderY, bgRight, renderY + height, 0x8C000000, (byte) 3);

        int padding = 6;
        int boxSize = 24;
        int gap = 1;

        int renderX = getX() + xOffset;
        int startX = renderX + padding;
        int startY = renderY + padding;

        for (int row = 0; row < maxAttempts; row++) {
            for (int col = 0; col < wordLength; col++) {
                // Outside a resize the spring arrays may not exist, so they are read only while
                // isResizing.
                float colOffsetX = isResizing ? colXOffsets[col] : 0f;
                float colScale = isResizing ? colScales[col] : 1.0f;

                int boxX = (int) (startX + col * (boxSize + gap) + colOffsetX);
                int boxY = startY + row * (boxSize + gap);

                int color = WHITE_BOX_COLOR;
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                boolean showText = true;

                // Clear phase: tiles waiting to flip keep their score colour and turn blank at the
                // midpoint. They stay blank after their countdown ends, because the later branches
                // need isClearing to be false.
                if (isClearing && clearTicks[row][col] > 0) {
                    int animTick = clearTicks[row][col];
                    float totalFlipDuration = (FLIP_ANIMATION_TIME * speedFactor);

                    if (animTick <= totalFlipDuration) {
                        // Progress runs from 0 to 1 over the last totalFlipDuration frames, and
                        // scaleY = |cos(progress*PI)| goes 1, 0, 1; at speed 1.3 the total is 13,
                        // so a countdown of 13 is full height and 6.5 is edge-on.
                        float progress = (totalFlipDuration - (float) animTick) / totalFlipDuration;
                        scaleY = (float) Math.abs(Math.cos(progress * Math.PI));

                        // The colour swaps when the tile is edge-on, which hides the change.
                        if (progress >= 0.5f) {
                            color = WHITE_BOX_COLOR;
                        } else {
                            color = getResultColor(colors[row][col]);
                        }
                    } else {
                        color = getResultColor(colors[row][col]);
                    }
                } else if (isRestoring) {
                    // Restore phase: the reverse flip, from blank to score colour, with the letter
                    // hidden until the midpoint.
                    if (restoreTicks[row][col] > 0) {
                        int animTick = restoreTicks[row][col];
                        float totalFlipDuration = (FLIP_ANIMATION_TIME * speedFactor);

                        if (animTick <= totalFlipDuration) {
                            float progress = (totalFlipDuration - (float) animTick) / totalFlipDuration;
                            scaleY = (float) Math.abs(Math.cos(progress * Math.PI));

                            if (progress >= 0.5f) {
                                color = getResultColor(colors[row][col]);
                            } else {
                                color = WHITE_BOX_COLOR;
                                showText = false;
                            }
                        } else {
                            color = WHITE_BOX_COLOR;
                            showText = false;
                        }
                    }
                    else if (guesses[row][col] != '\0' && (row < currentRow || (isFinished && row == currentRow))) {
                        color = getResultColor(colors[row][col]);
                    }
                }
                else if (row == animatingRow && !isClearing) {
                    int animTick = revealTicks[col];
                    float totalFlipDuration = (FLIP_ANIMATION_TIME * speedFactor);

                    if (animTick > totalFlipDuration || animTick <= 0) {
                        if (animTick == 0) color = getResultColor(colors[row][col]);
                    } else {
                        float progress = (totalFlipDuration - (float) animTick) / totalFlipDuration;
                        scaleY = (float) Math.abs(Math.cos(progress * Math.PI));

                        if (progress >= 0.5f) {
                            color = getResultColor(colors[row][col]);
                        }
                    }
                } else if (!isClearing && !isRestoring && (row < currentRow || (isFinished && row == currentRow && animatingRow == -1))) {
                    color = getResultColor(colors[row][col]);
                }

                // A pop enlarges both axes by up to 15%.
                if (popScale[row][col] > 0) {
                    float pop = popScale[row][col] * 0.15f;
                    scaleX += pop;
                    scaleY += pop;
                }

                float finalScaleX = scaleX * colScale;
                float finalScaleY = scaleY * colScale;

                // Tiles shrunk to nothing by a growing column are not drawn; scaling is applied
                // about the tile centre by translating there and back.
                if (finalScaleX > 0.01f && finalScaleY > 0.01f) {
                    graphics.pose().pushPose();
                    graphics.pose().translate(boxX + boxSize / 2f, boxY + boxSize / 2f, 0);
                    graphics.pose().scale(finalScaleX, finalScaleY, 1.0f);
                    graphics.pose().translate(-(boxX + boxSize / 2f), -(boxY + boxSize / 2f), 0);

                    // Only the outer columns, or a lone column, pass a non-zero mask to
                    // drawRoundedBox; inner tiles pass 0.
                    byte roundingMask = 0;
                    if (wordLength == 1) roundingMask = 15;
                    else if (col == 0) roundingMask = 9;
                    else if (col == wordLength - 1) roundingMask = 6;

                    BrassShaders.drawRoundedBox(graphics, boxX, boxY, (boxX + boxSize), (boxY + boxSize), color, roundingMask);

                    char letter = guesses[row][col];
                    // Letters are skipped near the edge-on point of a flip and while a restore
                    // hides them.
                    if (showText && letter != '\0' && scaleY > 0.05f) {
                        graphics.drawCenteredString(font, String.valueOf(letter), boxX + boxSize / 2, boxY + 8, 0xFFFFFFFF);
                    }

                    graphics.pose().popPose();
                }
            }
        }
    }

    /**
     * Advances all animation state by one frame. The restore, clear and reveal countdowns are
     * exclusive, in that priority, while the resize spring and pop decay always run.
     */
    private void updateAnimations() {
        if (isResizing) {
            float bgDiff = width - currentBgWidth;
            // Backdrop example for 136 to 186: diff is 50, velocity is 50*0.35*0.6 = 10.5, and the
            // width is 146.5 after the first frame.
            bgVelocity += bgDiff * SPRING_STIFFNESS;
            bgVelocity *= SPRING_DAMPING;
            currentBgWidth += bgVelocity;

            // The resize ends only when the backdrop and every column are within tolerance, then
            // snaps to exact final values.
            boolean stillAnimating = Math.abs(bgDiff) > 0.5f || Math.abs(bgVelocity) > 0.5f;

            for (int i = 0; i < wordLength; i++) {
                colXVelocities[i] += (0 - colXOffsets[i]) * SPRING_STIFFNESS;
                colXVelocities[i] *= SPRING_DAMPING;
                colXOffsets[i] += colXVelocities[i];

                colScaleVelocities[i] += (1.0f - colScales[i]) * SPRING_STIFFNESS;
                colScaleVelocities[i] *= SPRING_DAMPING;
                colScales[i] += colScaleVelocities[i];

                if (Math.abs(colXOffsets[i]) > 0.5f || Math.abs(1.0f - colScales[i]) > 0.05f) {
                    stillAnimating = true;
                }
            }

            if (!stillAnimating) {
                isResizing = false;
                currentBgWidth = width;
                for (int i = 0; i < wordLength; i++) {
                    colXOffsets[i] = 0;
                    colScales[i] = 1.0f;
                }
            }
        }

        for (int r = 0; r < maxAttempts; r++) {
            for (int c = 0; c < wordLength; c++) {
                // At speed 1.3 a pop fades over about 13 frames.
                if (popScale[r][c] > 0) popScale[r][c] -= (0.1f / speedFactor);
            }
        }

        if (isRestoring) {
            boolean stillRestoring = false;
            for (int r = 0; r < maxAttempts; r++) {
                for (int c = 0; c < wordLength; c++) {
                    if (restoreTicks[r][c] > 0) {
                        restoreTicks[r][c]--;
                        stillRestoring = true;
                    }
                }
            }
            if (!stillRestoring) isRestoring = false;

        } else if (isClearing) {
            boolean stillClearing = false;
            for (int r = 0; r < maxAttempts; r++) {
                for (int c = 0; c < wordLength; c++) {
                    if (clearTicks[r][c] > 0) {
                        clearTicks[r][c]--;
                        stillClearing = true;
                        int totalFlipDuration = (int)(FLIP_ANIMATION_TIME * speedFactor);
                        // Cells are wiped at the flip midpoint, when they are edge-on, so they
                        // reopen blank; at speed 1.3 that happens when the countdown hits 6.
                        if (clearTicks[r][c] == totalFlipDuration / 2) {
                            guesses[r][c] = '\0';
                            colors[r][c] = 0;
                        }
                    }
                }
            }
            if (!stillClearing) {
                isClearing = false;
                // The completion callback runs in the first frame that finds no countdown left.
                if (onClearComplete != null) onClearComplete.run();
            }
        } else if (animatingRow != -1) {
            boolean stillAnimating = false;
            for (int i = 0; i < wordLength; i++) {
                if (revealTicks[i] > 0) {
                    revealTicks[i]--;
                    stillAnimating = true;
                }
            }
            // Once every column has finished, a correct guess ends the game; otherwise the cursor
            // moves to the start of the next row, and the game ends after the sixth row.
            if (!stillAnimating) {
                String guess = new String(guesses[animatingRow]);
                if (guess.equals(targetWord)) isFinished = true;
                else {
                    currentRow++;
                    if (currentRow >= maxAttempts) isFinished = true;
                    currentCol = 0;
                }
                animatingRow = -1;
            }
        }
    }

    /**
     * Maps a score code to a tile colour; 0 and any unknown code give the empty-tile colour.
     */
    private int getResultColor(int type) {
        return switch (type) {
            case 3 -> 0xFF538D4E;
            case 2 -> 0xFFB8A656;
            case 1 -> 0xFF3A3A3C;
            default -> WHITE_BOX_COLOR;
        };
    }

    /**
     * True during any phase that owns the display, including a resize; pop and shake do not count.
     */
    public boolean isAnimating() {
        return isClearing || isRestoring || animatingRow != -1 || isResizing;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Input is refused once the game is finished or during any restore, clear or reveal, and
        // returning false lets other handlers see the key.
        if (isFinished || animatingRow != -1 || isClearing || isRestoring) return false;

        // Key 259 removes the last typed letter of the current row and does nothing on an empty
        // row.
        if (keyCode == 259) {
            if (currentCol > 0) {
                currentCol--;
                guesses[currentRow][currentCol] = '\0';
                return true;
            }
        } else if ((keyCode == 257 || keyCode == 335) && currentCol == wordLength) {
            String guess = new String(guesses[currentRow]);

            if (WordleManager.isValidWord(guess)) {
                // A valid word is scored first, which starts its reveal, and then passed to
                // onRowSubmit.
                evaluateRow(guess, false);
                onRowSubmit.accept(guess);
            } else {
                // An unknown word only shakes the grid for 10*speedFactor frames, and its letters
                // stay for editing.
                shakeTicks = (int)(10 * speedFactor);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Letters fill the current row left to right until it is full; anything Character.isLetter
        // rejects is not consumed.
        if (!isFinished && animatingRow == -1 && !isClearing && !isRestoring && currentRow < maxAttempts && currentCol < wordLength) {
            if (Character.isLetter(codePoint)) {
                // Letters are stored upper-cased, while comparisons with targetWord are
                // case-sensitive.
                guesses[currentRow][currentCol] = Character.toUpperCase(codePoint);
                popScale[currentRow][currentCol] = 1.0f;
                currentCol++;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput pNarrationElementOutput) {}

    /**
     * Scores the guess into colors[currentRow] in two passes so that repeated letters are not
     * over-counted: exact matches claim their target positions first, then each remaining letter
     * claims any unclaimed position holding the same letter. Example: target APPLE with guess
     * PEPPY gives 2, 2, 3, 1, 1, as the middle P takes position 2, the first P takes position 1
     * and the fourth P finds no P left.
     */
    private void evaluateRow(String guess, boolean isHistory) {
        char[] targetArr = targetWord.toCharArray();
        boolean[] targetMatched = new boolean[wordLength];

        for (int i = 0; i < wordLength; i++) {
            if (guess.charAt(i) == targetArr[i]) {
                colors[currentRow][i] = 3;
                targetMatched[i] = true;
            }
        }

        for (int i = 0; i < wordLength; i++) {
            if (colors[currentRow][i] != 3) {
                boolean found = false;
                for (int j = 0; j < wordLength; j++) {
                    if (!targetMatched[j] && guess.charAt(i) == targetArr[j]) {
                        colors[currentRow][i] = 2;
                        targetMatched[j] = true;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    colors[currentRow][i] = 1;
                }
            }
        }

        // History rows advance the cursor at once, while live guesses leave currentRow alone until
        // updateAnimations finishes the reveal.
        if (isHistory) {
            if (guess.equals(targetWord)) isFinished = true;
            else {
                currentRow++;
                if (currentRow >= maxAttempts) isFinished = true;
                currentCol = 0;
            }
        } else {
            animatingRow = currentRow;
            for (int i = 0; i < wordLength; i++) {
                // Before scaling, columns start flipping 5 frames apart; at speed 1.3 the
                // countdowns are 13, 19, 26 and so on.
                revealTicks[i] = (int)((FLIP_ANIMATION_TIME + i * BASE_STAGGER_TIME) * speedFactor);
            }
        }
    }

    /**
     * Wipes every filled cell with a staggered flip and then runs onComplete; a second call while
     * a wipe is running is ignored and its callback dropped.
     */
    public void playClearAnimation(Runnable onComplete) {
        if (isClearing) return;

        // Marking the game finished blocks typing during and after the wipe.
        this.isFinished = true;
        this.isClearing = true;
        this.onClearComplete = onComplete;

        int delay = 0;
        boolean hasContent = false;

        for (int r = 0; r < maxAttempts; r++) {
            for (int c = 0; c < wordLength; c++) {
                if (guesses[r][c] != '\0') {
                    clearTicks[r][c] = (int)((FLIP_ANIMATION_TIME + delay) * speedFactor);
                    delay += 2;
                    hasContent = true;
                }
            }
        }

        // An empty board runs the callback at once, with no clear phase.
        if (!hasContent) {
            this.isClearing = false;
            if (onClearComplete != null) onClearComplete.run();
        }
    }
}
