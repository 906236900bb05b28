// Stand-in for catnip's BaseConfigScreen: only the members this project calls.
package net.createmod.catnip.config.ui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The config screen of a mod: knows its parent screen and the mod id whose configs it edits. */
public class BaseConfigScreen extends Screen {
    protected final Screen parent;
    protected final String modID;

    public BaseConfigScreen(Screen parent, String modID) {
        super(Component.literal(modID));
        this.parent = parent;
        this.modID = modID;
    }

    public Screen getParent() { return parent; }
    public String getModID() { return modID; }
}
