/*
 * Handles a client request to open a bank screen from a portable bank item the player carries. On
 * the server thread it takes the first qualifying stack from the player's inventory and, only if
 * none is found and Curios is loaded, from the Curios slots. A stack qualifies when it holds a
 * bound, non-empty bank whose account exists and authorizes this player. When an account is found,
 * the server first sends that stack to the client and then opens the account's menu.
 */
package net.elnerex.brassworkscore.compat.numismatics.packet;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.bank.CardItem;
import dev.ithundxr.createnumismatics.util.Utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.compat.numismatics.PortableBankItem;

import org.jetbrains.annotations.NotNull;

import top.theillusivec4.curios.api.CuriosApi;

public record C2SOpenPortableBankPacket() implements CustomPacketPayload {

    /**
     * Channel id for this payload; the client and server registrations must use the same id.
     */
    public static final Type<C2SOpenPortableBankPacket> TYPE =
            new Type<>(Brassworkscore.asResource("open_portable_bank"));

    /**
     * The packet has no fields, so the unit codec writes no bytes and decodes every packet to this
     * one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SOpenPortableBankPacket> STREAM_CODEC =
            StreamCodec.unit(new C2SOpenPortableBankPacket());

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        // Network handlers run off the main thread; inventory reads and opening the menu are
        // queued onto the server thread.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();

            // Only a server-side player can have a menu opened for it; any other context does
            // nothing.
            if (!(contextPlayer instanceof ServerPlayer player)) {
                return;
            }

            // Atomic holders let the Curios lambdas below store the match, since locals captured
            // by lambdas must be effectively final.
            AtomicReference<BankAccount> accountToOpen = new AtomicReference<>(null);
            AtomicReference<ItemStack> renderingStack = new AtomicReference<>(ItemStack.EMPTY);

            // Main inventory is scanned first, and the first qualifying slot wins.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (isValidBankItem(stack, player)) {
                    accountToOpen.set(getAccountFromStack(stack));
                    renderingStack.set(stack);
                    break;
                }
            }

            // Curios is consulted only when the inventory had no match and the mod is present.
            if (accountToOpen.get() == null && ModList.get().isLoaded("curios")) {
                CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                    handler.getCurios().forEach((id, stacksHandler) -> {
                        for (int i = 0; i < stacksHandler.getStacks().getSlots(); i++) {
                            ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                            if (isValidBankItem(stack, player)) {
                                accountToOpen.set(getAccountFromStack(stack));
                                renderingStack.set(stack);
                                // This return only ends the loop for one slot type; the remaining
                                // slot types are still scanned, and a later match replaces the
                                // stored one.
                                return;
                            }
                        }
                    });
                });
            }

            // The item is sent before the menu opens, so the client already has it when the screen
            // appears.
            if (accountToOpen.get() != null) {
                PacketDistributor.sendToPlayer(player, new S2CSetBankScreenItemPacket(renderingStack.get()));
                Utils.openScreen(player, accountToOpen.get(), accountToOpen.get()::sendToMenu);
            }
        });
    }

    private boolean isValidBankItem(ItemStack stack, ServerPlayer player) {
        if (!(stack.getItem() instanceof PortableBankItem bank)) return false;
        if (bank.isEmptyBank() || !CardItem.isBound(stack)) return false;

        UUID accountId = CardItem.get(stack);
        if (accountId == null) return false;

        BankAccount account = Numismatics.BANK.getAccount(accountId);
        return account != null && account.isAuthorized(player);
    }

    /**
     * Looks the account up again by its UUID; callers reach this only after isValidBankItem has
     * confirmed that the account exists.
     */
    private BankAccount getAccountFromStack(ItemStack stack) {
        UUID accountId = CardItem.get(stack);
        return accountId != null ? Numismatics.BANK.getAccount(accountId) : null;
    }
}
