// Stand-in for Numismatics' BankScreen: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The bank terminal screen; it shows an item beside the balance (none by default). */
public class BankScreen extends AbstractContainerScreen<BankMenu> {
    private final ItemStack renderedItem;

    public BankScreen(BankMenu container, Inventory inv, Component title) {
        super(container, inv, title);
        this.renderedItem = ItemStack.EMPTY;
    }

    /**
     * Draws nothing here, whereas the mod's bank screen paints its background.
     */
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
