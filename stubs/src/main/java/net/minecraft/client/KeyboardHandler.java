// Stand-in for Minecraft's KeyboardHandler: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** The keyboard: the clipboard, and key events handed to the open screen. */
public class KeyboardHandler {
    /**
     * Kept in memory here; Minecraft reads and writes the system clipboard through GLFW.
     */
    private String clipboard = "";

    public String getClipboard() { return clipboard; }
    public void setClipboard(String text) { this.clipboard = text; }

    /**
     * A key event as GLFW reports it (action 1 = press, 0 = release, 2 = repeat); presses go to the open screen, else
     * to the key mappings bound to the key; releases always reach the mappings. NeoForge then posts the key input event.
     */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.setKeyDown(key, action != 0);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        if (action != 0 && minecraft.screen != null) {
            minecraft.screen.keyPressed(key, scanCode, modifiers);
        } else if (action != 2) {
            for (KeyMapping mapping : minecraft.options.keyMappings)
                if (mapping.getKey().equals(InputConstants.Type.KEYSYM.getOrCreate(key))) mapping.setDown(action == 1);
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.InputEvent.Key(key, scanCode, action, modifiers));
    }
}
