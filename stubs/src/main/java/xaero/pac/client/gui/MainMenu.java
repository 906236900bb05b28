// Stand-in for Open Parties and Claims' MainMenu: only the members this project calls.
package xaero.pac.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The mod's main menu screen. */
public class MainMenu extends Screen {
    protected final Screen parent;

    public MainMenu(Screen parent) {
        super(Component.translatable("gui.xaero_pac_ui_main_menu"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
    }
}
