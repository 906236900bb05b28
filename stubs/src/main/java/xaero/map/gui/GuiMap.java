// Stand-in for Xaero's World Map's GuiMap: only the members this project calls.
package xaero.map.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The world map screen. */
public class GuiMap extends Screen implements IRightClickableElement {
    protected final Screen parent;

    public GuiMap(Screen parent) {
        super(Component.translatable("gui.xaero_world_map"));
        this.parent = parent;
    }
}
