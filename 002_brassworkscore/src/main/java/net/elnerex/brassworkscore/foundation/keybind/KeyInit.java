package net.elnerex.brassworkscore.foundation.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyInit {

    public static final KeyMapping TOGGLE_JETPACK = new KeyMapping(
            "key.brassworkscore.toggle_jetpack",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_GRAVE,
            "key.categories.brassworkscore"
    );

    public static final KeyMapping OPEN_LEADERBOARD = new KeyMapping(
            "key.brassworkscore.open_leaderboard",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_J,
            "key.categories.brassworkscore"
    );

    public static final KeyMapping OPEN_BRASSWORKS_MARKETPLACE = new KeyMapping(
            "key.brassworkscore.open_marketplace",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_I,
            "key.categories.brassworkscore"
    );

    /**
     * Uses the GUI conflict context, so its default S key does not clash with in-game bindings on
     * the same key and acts only while a screen is open.
     */
    public static final KeyMapping BRASSWORKS_MARKETPLACE_EMI_SEARCH = new KeyMapping(
            "key.brassworkscore.marketplace_emi_search",
            KeyConflictContext.GUI,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_S,
            "key.categories.brassworkscore"
    );

    public static final KeyMapping OPEN_BANK = new KeyMapping(
            "key.brassworkscore.open_portable_bank",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_0,
            "key.categories.brassworkscore"
    );

}
