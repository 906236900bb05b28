/*
 * Handles /useSpurs for players in three steps over the main inventory: count the spur stacks, ask
 * InternalBuyChunkCommand.addBonusClaims to grant the claims through the player's loaded
 * OpenPACServerAPI config, then shrink spur stacks until the cost is paid. The count decides
 * whether the grant is tried, and the grant's result decides whether any coins are removed. A
 * purse that is too small or a grant that fails therefore leaves the coins untouched. Each outcome
 * is reported to the player through BrassNotifications.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

/**
 * /useSpurs &lt;amount&gt;: buys bonus chunk claims with spurs from the player's inventory, one spur
 * per claim. Sent by the buy button on the claims main menu. The spurs are only taken once the
 * bonus claims were added.
 */
public class UseSpursCommand {
    /**
     * Price of one claim in spurs; totalCost is amount times this, so 5 claims cost 5 spurs.
     */
    private static final int SPURS_PER_CLAIM = 1;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("useSpurs")
                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> {
                            // integer(1) makes Brigadier reject 0 and negative amounts before this
                            // runs. Sources without a player entity, such as the console, fall
                            // through to the failure message and return 0.
                            if (context.getSource().getEntity() instanceof ServerPlayer player) {
                                return useSpurs(player, IntegerArgumentType.getInteger(context, "amount"));
                            }
                            context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                            return 0;
                        })));
    }

    private static int useSpurs(ServerPlayer player, int amount) {
        int totalCost = amount * SPURS_PER_CLAIM;
        // Used only as the comparison target for isSameItem, never placed in the inventory.
        ItemStack spurStackTemplate = NumismaticsItems.getCoin(Coin.SPUR).asStack();

        int totalSpursAvailable = 0;
        // Only the main item list is scanned, so spurs in armor or offhand slots are neither
        // counted nor taken.
        for (ItemStack item : player.getInventory().items) {
            if (!item.isEmpty() && ItemStack.isSameItem(item, spurStackTemplate)) {
                totalSpursAvailable += item.getCount();
            }
        }

        // Checked before any claim is granted. With a cost of 5 and 3 spurs held, the player is
        // told 5 versus 3 and nothing changes.
        if (totalSpursAvailable < totalCost) {
            BrassNotifications.error("Purchase failed: You need " + totalCost + " Spurs but only have " + totalSpursAvailable + ".").sendTo(player);
            return 0;
        }

        boolean added;
        try {
            IPlayerConfigAPI playerConfig = OpenPACServerAPI.get(player.getServer()).getPlayerConfigs().getLoadedConfig(player.getUUID());
            // An exception from the config lookup or the grant is logged and handled the same as a
            // false result.
            added = InternalBuyChunkCommand.addBonusClaims(player, playerConfig, amount);
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
            added = false;
        }

        if (!added) {
            BrassNotifications.error("Purchase failed: Bonus claims could not be added. No Spurs were taken.").sendTo(player);
            return 0;
        }

        // Walks the same list in the same order, taking from each spur stack at most what is still
        // owed. Stacks of 3 and 4 against a cost of 5 end at 0 and 2.
        int remainingToDeduct = totalCost;
        for (ItemStack item : player.getInventory().items) {
            if (remainingToDeduct <= 0) break;
            if (item.isEmpty() || !ItemStack.isSameItem(item, spurStackTemplate)) continue;

            int taken = Math.min(item.getCount(), remainingToDeduct);
            item.shrink(taken);
            remainingToDeduct -= taken;
        }

        // Returns 1 to Brigadier as the success count once the claims are added and the coins
        // taken.
        BrassNotifications.bonusClaimPurchase(amount, totalCost).sendTo(player);
        return 1;
    }
}
