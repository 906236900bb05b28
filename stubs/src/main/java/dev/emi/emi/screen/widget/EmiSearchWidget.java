// Stand-in for EMI's EmiSearchWidget: only the members this project calls.
package dev.emi.emi.screen.widget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** EMI's search box. */
public class EmiSearchWidget extends EditBox {
    public EmiSearchWidget(Font font, int x, int y, int width, int height) {
        super(font, x, y, width, height, Component.translatable("emi.search"));
    }
}
