/*
 * Handheld item that opens a Numismatics bank account screen from a colored portable bank bound to
 * an account, while the uncolored variant only prints a hint. On the server, use checks in order
 * that the bank has a color, is bound, points to an existing account and that the player is
 * authorized. It then sends the stack to the client and opens the account menu. appendHoverText
 * describes the same states.
 */
package net.elnerex.brassworkscore.compat.numismatics;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.bank.CardItem;
import dev.ithundxr.createnumismatics.util.Utils;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.compat.numismatics.packet.S2CSetBankScreenItemPacket;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PortableBankItem extends Item {
    /**
     * Null marks the empty bank; isEmptyBank and both recipes branch on this field.
     */
    public final @Nullable DyeColor color;

    public PortableBankItem(Properties properties, @Nullable DyeColor color) {
        super(properties);
        this.color = color;
    }

    public boolean isEmptyBank() {
        return this.color == null;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client returns success right away without any checks, leaving every decision and
        // message to the server pass.
        if (level.isClientSide())
            return InteractionResultHolder.success(stack);

        // Empty bank: just show hint, no UI
        if (isEmptyBank()) {
            player.displayClientMessage(Component.translatable("item.brassworkscore.portable_bank.empty_hint"), true);
            return InteractionResultHolder.fail(stack);
        }

        // Must be bound to open screen
        if (!CardItem.isBound(stack)) {
            player.displayClientMessage(Component.translatable("message.brassworkscore.bank_not_found"), true);
            return InteractionResultHolder.fail(stack);
        }

        if (!isEmptyBank() && CardItem.isBound(stack)) {
            // Reads the account UUID from the stack the same way Numismatics reads it from cards,
            // then looks the account up. A bound id whose account no longer exists still fails
            // here.
            UUID id = CardItem.get(stack);
            BankAccount account = Numismatics.BANK.getAccount(id);
            if (account == null) {
                player.displayClientMessage(Component.translatable("message.brassworkscore.bank_not_found"), true);
                return InteractionResultHolder.fail(stack);
            }

            if (!account.isAuthorized(player)) {
                player.displayClientMessage(Component.translatable("message.brassworkscore.bank_unauthorized"), true);
                return InteractionResultHolder.fail(stack);
            }

            // The stack packet is sent before the screen opens, so it reaches the client ahead of
            // the menu. The cast holds because the client side has already returned.
            PacketDistributor.sendToPlayer((ServerPlayer) player, new S2CSetBankScreenItemPacket(stack));
            Utils.openScreen((ServerPlayer) player, account, account::sendToMenu);
            return InteractionResultHolder.consume(stack);
        }

        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull java.util.List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        if (isEmptyBank()) {
            tooltipComponents.add(Component.translatable("item.brassworkscore.portable_bank.empty_hint").withStyle(ChatFormatting.GRAY));
        } else if (CardItem.isBound(stack)) {
            String name = CardItem.getPlayerName(stack);
            if (name != null) {
                tooltipComponents.add(Component.translatable("item.numismatics.card.tooltip.bound.to", name).withStyle(ChatFormatting.GREEN));
            } else {
                tooltipComponents.add(Component.translatable("item.numismatics.card.tooltip.bound").withStyle(ChatFormatting.GREEN));
            }
        } else {
            tooltipComponents.add(Component.translatable("item.numismatics.card.tooltip.blank"));
        }
    }
}
