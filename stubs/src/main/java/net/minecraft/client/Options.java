// Stand-in for Minecraft's Options: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;

/** The client's options (kept in memory) and all key mappings (vanilla ones first, then those mods register). */
public class Options {
    private final OptionInstance<Boolean> touchscreen = new OptionInstance<>(false);
    private final OptionInstance<Boolean> chatColors = new OptionInstance<>(true);
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.KEY_E, "key.categories.inventory");
    public final KeyMapping keyDrop = new KeyMapping("key.drop", InputConstants.KEY_Q, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", InputConstants.KEY_T, "key.categories.multiplayer");
    public final KeyMapping keyCommand = new KeyMapping("key.command", InputConstants.KEY_SLASH, "key.categories.multiplayer");
    public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyInventory, keyDrop, keyChat, keyCommand};

    /**
     * Both arguments are ignored and no options file is read, unlike the game, which loads saved
     * options and key bindings from the game directory.
     */
    public Options(Minecraft minecraft, File gameDirectory) {
    }

    public OptionInstance<Boolean> touchscreen() { return touchscreen; }
    public OptionInstance<Boolean> chatColors() { return chatColors; }
}
