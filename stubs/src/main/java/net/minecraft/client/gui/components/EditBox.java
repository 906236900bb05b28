// Stand-in for Minecraft's EditBox: only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

/** A one-line text field: keeps its value and cursor, takes typed characters and editing keys, tells its responder of changes. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean isEditable = true;
    private boolean textShadow = true;
    private int cursorPos;
    private int textColor = 14737632;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setTextShadow(boolean textShadow) { this.textShadow = textShadow; }
    public boolean isVisible() { return visible; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            onValueChange(value);
        }
    }

    public void setValue(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursorPos = value.length();
        onValueChange(value);
    }

    /** Inserts text at the cursor (dropping characters chat can't hold), up to the maximum length. */
    public void insertText(String text) {
        // There is no selection here; Minecraft's EditBox replaces selected text rather than only
        // inserting at the cursor.
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c != 167 && c >= ' ' && c != 127) allowed.append(c);
        }
        String insert = allowed.toString();
        int room = maxLength - value.length();
        if (insert.length() > room) insert = insert.substring(0, Math.max(0, room));
        value = value.substring(0, cursorPos) + insert + value.substring(cursorPos);
        cursorPos += insert.length();
        onValueChange(value);
    }

    private void onValueChange(String newText) {
        if (responder != null) responder.accept(newText);
    }

    public boolean canConsumeInput() {
        return isVisible() && isFocused() && isEditable;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint == 167 || codePoint < ' ' || codePoint == 127) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Handles only these edits and cursor moves; Minecraft's EditBox also does select-all,
        // copy, cut, paste, Shift-selection and Ctrl word moves.
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case 259 -> { // backspace
                if (cursorPos > 0) {
                    value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
                    cursorPos--;
                    onValueChange(value);
                }
            }
            case 261 -> { // delete
                if (cursorPos < value.length()) {
                    value = value.substring(0, cursorPos) + value.substring(cursorPos + 1);
                    onValueChange(value);
                }
            }
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Assumes fixed-width characters and no scrolling, where Minecraft's EditBox measures the
        // shown text with the font.
        int column = (int) ((mouseX - getX() - (bordered ? 4 : 0)) / Font.CHAR_WIDTH);
        cursorPos = Math.max(0, Math.min(value.length(), column));
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? -1 : -6250336);
        // Draws no cursor or selection highlight and doesn't scroll long text, unlike Minecraft's
        // EditBox.
        graphics.drawString(font, value, getX() + (bordered ? 4 : 0), getY() + (bordered ? (height - 8) / 2 : 0), isEditable ? textColor : 7368816, textShadow);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
