// Stand-in for Minecraft's KeyMapping: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** A named key binding in a category; presses are counted until consumed. */
public class KeyMapping {
    private final String name;
    private final String category;
    private final KeyConflictContext keyConflictContext;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /** A vanilla binding: active everywhere. */
    public KeyMapping(String name, int keyCode, String category) {
        // Counts a click on each press, so consumeClick works without KeyMapping.click; in
        // Minecraft, setDown only stores the state and KeyMapping.click does the counting.
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, KeyConflictContext keyConflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyConflictContext = keyConflictContext;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public KeyConflictContext getKeyConflictContext() { return keyConflictContext; }
    public InputConstants.Key getKey() { return key; }
    public void setKey(InputConstants.Key key) { this.key = key; }

    /** The bound key's name as shown in the controls menu. */
    public Component getTranslatedKeyMessage() {
        int code = key.getValue();
        if (key.getType() == InputConstants.Type.KEYSYM && code == 32) return Component.translatable("key.keyboard.space");
        if (key.getType() == InputConstants.Type.KEYSYM && code > 32 && code < 127) {
            return Component.literal(String.valueOf((char) code));
        }
        return Component.translatable("key.keyboard.unknown");
    }

    public boolean isDown() { return isDown; }

    /** Presses or releases the key; each press counts one click. */
    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
