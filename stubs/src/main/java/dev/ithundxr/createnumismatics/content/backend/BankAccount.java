// Stand-in for Numismatics' BankAccount: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import dev.ithundxr.createnumismatics.content.bank.BankMenu;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A bank account: a balance in spurs, owned by the player (or banker) with the same id, plus trusted players. */
public class BankAccount implements MenuProvider {
    public enum Type {
        PLAYER, BLAZE_BANKER
    }

    public final UUID id;
    public final Type type;
    private int balance;
    private final Set<UUID> trusted = new HashSet<>();

    public BankAccount(UUID id, Type type) {
        this.id = id;
        this.type = type;
    }

    public int getBalance() {
        return balance;
    }

    public void deposit(int amount) {
        if (amount > 0) balance += amount;
    }

    /** Takes the amount if the balance covers it. */
    public boolean deduct(int amount) {
        if (amount < 0 || amount > balance) return false;
        balance -= amount;
        return true;
    }

    public void trust(UUID player) {
        trusted.add(player);
    }

    /** The owner (a player whose id is the account id) and trusted players may use the account. */
    public boolean isAuthorized(Player player) {
        return player.getUUID().equals(id) || trusted.contains(player.getUUID());
    }

    /** The data the client's bank menu is opened with. */
    public void sendToMenu(RegistryFriendlyByteBuf buf) {
        buf.writeUUID(id);
        buf.writeInt(balance);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.numismatics.bank_terminal");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new BankMenu(containerId, playerInventory, this);
    }
}
