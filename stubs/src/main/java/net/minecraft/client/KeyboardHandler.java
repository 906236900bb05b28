// Stand-in for Minecraft's KeyboardHandler: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** The keyboard: the clipboard, and key events handed to the open screen. */
public class KeyboardHandler {
    private String clipboard = "";

    public String getClipboard() { return clipboard; }
    public void setClipboard(String text) { this.clipboard = text; }

    /** A key event as GLFW reports it (action 1 = press, 0 = release); presses go to the open screen. */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.setKeyDown(key, action != 0);
        if (action == 0) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.screen != null) minecraft.screen.keyPressed(key, scanCode, modifiers);
    }
}
