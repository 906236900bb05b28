// Stand-in for Numismatics' BankMenu: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** The bank terminal menu of one account. */
public class BankMenu extends AbstractContainerMenu {
    public final BankAccount contentHolder;

    public BankMenu(int id, Inventory playerInventory, BankAccount contentHolder) {
        super(null, id);
        this.contentHolder = contentHolder;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return contentHolder.isAuthorized(player);
    }
}
