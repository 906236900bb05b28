// Stand-in for Numismatics' BankMenu: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.registry.NumismaticsMenuTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** The bank terminal menu of one account. */
public class BankMenu extends AbstractContainerMenu {
    public final BankAccount contentHolder;

    public BankMenu(int id, Inventory playerInventory, BankAccount contentHolder) {
        super(NumismaticsMenuTypes.BANK.get(), id);
        this.contentHolder = contentHolder;
    }

    /** The client's copy, made from what BankAccount.sendToMenu wrote: the account id and balance. */
    public BankMenu(int id, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        this(id, playerInventory, new BankAccount(extraData.readUUID(), BankAccount.Type.PLAYER));
        contentHolder.deposit(extraData.readInt());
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
