/*
 * Keeps the registered EMI overlay buttons in a static list and places them in rows along the
 * bottom of the EMI panel. render and handleClick both go through processLayout, which works out
 * every button's position again on each call and passes it to a callback, so drawing and
 * hit-testing use the same coordinates. init empties the list before registering the built-in
 * buttons again, so calling it twice does not duplicate them.
 */
package net.elnerex.brassworkscore.compat.emi;

import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.screen.EmiScreenBase;
import dev.emi.emi.screen.widget.SizedButtonWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public class BrassworksEmiManager {
    /**
     * Insertion order becomes left-to-right order within each row.
     */
    private static final List<BrassworksEmiButton> BUTTONS = new ArrayList<>();

    private static final int START_X_TREE_VISIBLE = 46;
    private static final int START_X_NO_TREE = 24;
    private static final int START_X_DEFAULT = 2;
    /**
     * One button width of 20 plus a gap of 2.
     */
    private static final int BUTTON_SPACING = 22;

    public static void register(BrassworksEmiButton button) {
        BUTTONS.add(button);
    }

    public static void render(EmiDrawContext context, int mouseX, int mouseY, EmiScreenBase baseScreen, SizedButtonWidget treeReceipeButton, int backgroundHeight) {
        if (baseScreen.isEmpty()) return;

        processLayout(treeReceipeButton, backgroundHeight, (btn, x, y) -> {
            btn.render(context, x, y, mouseX, mouseY);
        });
    }

    public static boolean handleClick(double mouseX, double mouseY, SizedButtonWidget treeReceipeButton, int backgroundHeight) {
        // A one-element array lets the lambda set the result; once a button returns true, later
        // buttons are not checked, but a false return lets the next hovered button try and play
        // the sound again.
        final boolean[] clicked = {false};

        processLayout(treeReceipeButton, backgroundHeight, (btn, x, y) -> {
            if (!clicked[0] && btn.isHovered(x, y, mouseX, mouseY)) {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                clicked[0] = btn.onClick();
            }
        });

        return clicked[0];
    }

    /**
     * Row 0 starts further right, depending on the tree button; other rows start at x = 2 and
     * stack upward.
     */
    private static void processLayout(SizedButtonWidget treeReceipeButton, int backgroundHeight, LayoutConsumer consumer) {
        boolean treeVisible = treeReceipeButton != null && treeReceipeButton.visible;

        Map<Integer, List<BrassworksEmiButton>> buttonsByRow = new HashMap<>();
        for (BrassworksEmiButton button : BUTTONS) {
            buttonsByRow.computeIfAbsent(button.getRow(), k -> new ArrayList<>()).add(button);
        }

        boolean hasRow0Buttons = buttonsByRow.containsKey(0) && !buttonsByRow.get(0).isEmpty();

        if (hasRow0Buttons) {
            int currentX = treeVisible ? START_X_TREE_VISIBLE : START_X_NO_TREE;
            // With backgroundHeight 200, row 0 sits at y = 178.
            int yPos = backgroundHeight - BUTTON_SPACING;

            for (BrassworksEmiButton button : buttonsByRow.get(0)) {
                consumer.accept(button, currentX, yPos);
                currentX += BUTTON_SPACING;
            }
        }

        // The bottom-left slot is free only when neither the tree button nor any row 0 button
        // takes it.
        boolean isTreeSlotEmpty = !treeVisible && !hasRow0Buttons;

        // HashMap row order does not matter because each row's y comes from its own number.
        for (Map.Entry<Integer, List<BrassworksEmiButton>> entry : buttonsByRow.entrySet()) {
            int row = entry.getKey();
            if (row == 0) continue;

            List<BrassworksEmiButton> rowButtons = entry.getValue();
            // With backgroundHeight 200, row 1 is at y = 156 and row 2 at y = 134.
            int baseY = backgroundHeight - BUTTON_SPACING - row * BUTTON_SPACING;

            if (row == 1) {
                for (int col = 0; col < rowButtons.size(); col++) {
                    BrassworksEmiButton button = rowButtons.get(col);

                    int xPos = START_X_DEFAULT + (col * BUTTON_SPACING);
                    int yPos = baseY;

                    // With the bottom slot free, the second button drops into it and the rest shift left
                    if (isTreeSlotEmpty) {
                        // With three row 1 buttons and a free slot: col 0 at (2,156), col 1 at
                        // (24,178), col 2 at (24,156).
                        if (col == 1) {
                            yPos += BUTTON_SPACING;
                        } else if (col > 1) {
                            xPos -= BUTTON_SPACING;
                        }
                    }

                    consumer.accept(button, xPos, yPos);
                }
            } else {
                // Rows 2 and above are plain left-to-right lines with no shifting.
                int currentX = START_X_DEFAULT;
                for (BrassworksEmiButton button : rowButtons) {
                    consumer.accept(button, currentX, baseY);
                    currentX += BUTTON_SPACING;
                }
            }
        }
    }

    @FunctionalInterface
    interface LayoutConsumer {
        void accept(BrassworksEmiButton button, int x, int y);
    }

    public static void init() {
        BUTTONS.clear();
        BrassworksEmiRegistration.registerButtons();
    }
}
