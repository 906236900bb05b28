/*
 * Lets a player buy server-owned, for-sale chunks with Numismatics spur coins, and gives operators
 * an audit of past purchases through one internalBuyChunk command. The player forms (own chunk,
 * one chunk, or a rectangle) filter positions through filterBuyableChunks and, if any remain, send
 * the client a packet carrying the cost, count and chunk list; nothing is charged at that stage.
 * finalizePurchase completes a purchase: it filters again, takes coins, raises bonus claims,
 * reclaims each chunk for the player and stores a record in ChunkPurchaseManager. The audit lists
 * records older than a number of hours with clickable buttons that run adminAction, which either
 * drops a record or hands its chunks back to the server claim. Whether a chunk is for sale is read
 * from its claim's owner and sub-config index through reflection.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.simibubi.create.AllSoundEvents;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.opac.ChunkPurchaseManager;
import net.elnerex.brassworkscore.foundation.network.ClientBoundOpenBuyChunkScreenPacket;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;
import xaero.pac.common.server.player.config.api.IPlayerConfigManagerAPI;
import xaero.pac.common.server.player.config.api.PlayerConfigOptions;

public class InternalBuyChunkCommand {

    /**
     * Default hours for the audit when no argument is given; it is public and mutable, and the
     * audit lambda reads it on each run, so a changed value takes effect without re-registering.
     */
    public static double TEST_HOURS_VARIABLE = 48.0;

    /**
     * Price in spurs for each chunk; three chunks cost 3 * 12 = 36.
     */
    private static final int CHUNK_PRICE = 12;
    /**
     * Largest rectangle area executeRange accepts: a 32 by 32 selection (1024) passes, 33 by 32
     * (1056) is rejected.
     */
    private static final int MAX_RANGE_CHUNKS = 1024;
    /**
     * Sub-config index that marks a server claim as for sale; filterBuyableChunks requires it, and
     * the remove action reuses it so revoked chunks become buyable again.
     */
    private static final int BUYABLE_CONFIG_INDEX = 2;
    /**
     * Owner UUID that identifies server claims; isServerClaim compares against it and the remove
     * action claims chunks under it.
     */
    private static final UUID SERVER_CLAIM_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

    /**
     * The player forms are chosen by argument count: none, x z, or x z x2 z2, all read as chunk
     * coordinates. audit and adminAction need permission level 2, and the hours argument must be
     * at least 0.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("internalBuyChunk")
                // 1. Current Pos
                .executes(InternalBuyChunkCommand::executeCurrentPos)
                // 2. Target X, Z
                .then(Commands.argument("x", IntegerArgumentType.integer())
                        .then(Commands.argument("z", IntegerArgumentType.integer())
                                .executes(InternalBuyChunkCommand::executeTargetPos)
                                // 3. Area X, Z to X2, Z2
                                .then(Commands.argument("x2", IntegerArgumentType.integer())
                                        .then(Commands.argument("z2", IntegerArgumentType.integer())
                                                .executes(InternalBuyChunkCommand::executeRange))))
                )
                // 4. Claim Audit
                .then(Commands.literal("audit")
                        .requires(s -> s.hasPermission(2))
                        .executes(ctx -> auditClaims(ctx, TEST_HOURS_VARIABLE))
                        .then(Commands.argument("hours", DoubleArgumentType.doubleArg(0))
                                .executes(ctx -> auditClaims(ctx, DoubleArgumentType.getDouble(ctx, "hours"))))
                )
                // Admin Action Handler
                .then(Commands.literal("adminAction")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("action", StringArgumentType.word())
                                .then(Commands.argument("id", StringArgumentType.string())
                                        .executes(InternalBuyChunkCommand::handleAdminAction))))
        );
    }

    // Charges the player and claims the chunks that are still buyable
    public static void finalizePurchase(ServerPlayer player, List<ChunkPos> chunksToBuy) {
        // The chunk list comes from outside this class, so it is checked again here rather than
        // trusted.
        ServerLevel level = player.serverLevel();
        MinecraftServer server = level.getServer();

        // 1. Re-verify claims on server side (Security check)
        List<ChunkPos> buyableChunks = filterBuyableChunks(server, level, chunksToBuy);

        // An empty result means every chunk was claimed or changed since the screen opened; the
        // player is told and nothing is charged.
        if (buyableChunks.isEmpty()) {
            BrassNotifications.error("Purchase failed: Selected chunks are no longer available.").sendTo(player);
            return;
        }

        // 2. Check Funds & Deduct
        int count = buyableChunks.size();
        // Cost uses the re-filtered count, so the player pays only for chunks still for sale,
        // which may be fewer than the screen showed.
        int totalCost = count * CHUNK_PRICE;
        // Only stacks of the same item as this spur template count toward payment; any other item
        // is skipped.
        ItemStack spurStackTemplate = NumismaticsItems.getCoin(Coin.SPUR).asStack();

        // A first pass only sums, so a player who cannot pay is rejected before any stack is
        // changed.
        int totalSpursAvailable = 0;
        // Only the main items list of the inventory is scanned, not armor or offhand slots.
        for (ItemStack item : player.getInventory().items) {
            if (!item.isEmpty() && ItemStack.isSameItem(item, spurStackTemplate)) {
                totalSpursAvailable += item.getCount();
            }
        }

        if (totalSpursAvailable < totalCost) {
            BrassNotifications.error("Purchase failed: You need " + totalCost + " Spurs but only have " + totalSpursAvailable + ".").sendTo(player);
            return;
        }

        int remainingToDeduct = totalCost;
        // Second pass takes coins in slot order; for a cost of 36 with stacks of 20 and 30, the
        // first is emptied (16 left) and the second shrinks to 14.
        for (ItemStack item : player.getInventory().items) {
            if (remainingToDeduct <= 0) break;
            if (item.isEmpty() || !ItemStack.isSameItem(item, spurStackTemplate)) continue;

            int inStack = item.getCount();
            if (inStack > remainingToDeduct) {
                item.shrink(remainingToDeduct);
                remainingToDeduct = 0;
            } else {
                item.shrink(inStack);
                remainingToDeduct -= inStack;
            }
        }

        // After the earlier count the remainder reaches zero; this check stops the claiming step
        // if it does not.
        if (remainingToDeduct > 0) {
            BrassNotifications.error("Critical Error: Failed to remove items. Purchase cancelled.").sendTo(player);
            return;
        }

        // 3. Claim Logic
        try {
            OpenPACServerAPI api = OpenPACServerAPI.get(server);
            IServerClaimsManagerAPI claimManager = api.getServerClaimsManager();
            IPlayerConfigManagerAPI playerConfigs = api.getPlayerConfigs();
            // The player's current sub index decides which of their sub-configs the new claims are
            // filed under.
            IPlayerConfigAPI playerConfig = playerConfigs.getLoadedConfig(player.getUUID());
            int playerSubIndex = playerConfig.getSubIndex();

            // Bonus claim allowance is raised by the bought count before the claims are made; its
            // result only changes the success message, and the purchase goes on if it fails.
            boolean bonusAdded = addBonusClaims(player, playerConfig, count);

            for (ChunkPos pos : buyableChunks) {
                // The server claim is removed first so the chunk can then be claimed for the
                // player.
                claimManager.unclaim(level.dimension().location(), pos.x, pos.z);
                claimManager.claim(level.dimension().location(), player.getUUID(), playerSubIndex, pos.x, pos.z, false);

                // Clear the layers y 71 to 74 across the whole chunk
                for (int x = pos.getMinBlockX(); x <= pos.getMaxBlockX(); x++) {
                    for (int z = pos.getMinBlockZ(); z <= pos.getMaxBlockZ(); z++) {
                        for (int y = 71; y <= 74; y++) {
                            level.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                        }
                    }
                }

            }

            // Stores the purchase with the player's name and chunk list; auditClaims later reads
            // these back as records.
            ChunkPurchaseManager.addPurchase(server, player.getUUID(), player.getName().getString(), buyableChunks);

            // One chunk reads "shop chunk"; three read "3 shop chunks" at a cost of 36.
            String chunkText = (count > 1) ? (count + " shop chunks") : "shop chunk";
            StringBuilder successMsg = new StringBuilder();
            successMsg.append("Successfully bought ").append(chunkText).append(" for ").append(totalCost).append(" Spurs");
            if (bonusAdded) {
                successMsg.append(" (+ Bonus Claims)");
            }
            successMsg.append("!");

            BrassNotifications.spur(successMsg.toString()).sendTo(player);
            AllSoundEvents.STOCK_TICKER_TRADE.playOnServer(level, player.blockPosition());

        } catch (Exception e) {
            // Any exception in the claiming step is logged and the player is told to contact an
            // admin.
            Brassworkscore.LOGGER.error("Exception occurred", e);
            BrassNotifications.error("An error occurred during claiming. Please contact an admin.").sendTo(player);
        }
    }

    /**
     * Lists purchase records older than the given hours; replies go to the command source, so the
     * console can run it too, and a player also gets an admin notification.
     */
    private static int auditClaims(CommandContext<CommandSourceStack> context, double hours) {
        MinecraftServer server = context.getSource().getServer();
        List<ChunkPurchaseManager.PurchaseRecord> expired = ChunkPurchaseManager.getExpiredRecords(server, hours);

        ServerPlayer player = context.getSource().getPlayer();
        if (player != null) {
            BrassNotifications.admin("Audit started for claims older than " + hours + " hours.").sendTo(player);
        }

        // false keeps the audit lines out of the broadcast to other operators.
        context.getSource().sendSuccess(() -> Component.literal("\n--- Claim Audit (" + hours + " Hours) ---")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

        if (expired.isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("No claims found older than " + hours + " hours.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 1;
        }

        for (ChunkPurchaseManager.PurchaseRecord record : expired) {
            // Age in whole hours, truncated by integer division: 5,400,000 ms gives 1.
            long ageHours = (System.currentTimeMillis() - record.timestamp()) / (1000 * 60 * 60);
            MutableComponent msg = Component.literal("➤ ")
                    .withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(record.playerName()).withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(" (" + ageHours + "h ago) ").withStyle(ChatFormatting.GRAY));

            // Teleport target is the centre of the record's first chunk at y 80; chunk x 3 has
            // minimum block x 48, so tpX is 56.
            ChunkPos first = record.chunks().get(0);
            int tpX = first.getMinBlockX() + 8;
            int tpZ = first.getMinBlockZ() + 8;
            int tpY = 80;

            Style tpStyle = Style.EMPTY.withColor(ChatFormatting.AQUA).withUnderlined(true)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + tpX + " " + tpY + " " + tpZ))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to Teleport")));
            msg.append(Component.literal("[TP]").withStyle(tpStyle)).append(" ");

            // Both buttons run adminAction as the clicking player with the record's transaction
            // id, so that player needs permission level 2 as well.
            String removeCmd = "/internalBuyChunk adminAction remove " + record.transactionId();
            Style removeStyle = Style.EMPTY.withColor(ChatFormatting.RED).withBold(true)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, removeCmd))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Unclaim and Return to Server")));
            msg.append(Component.literal("[REMOVE]").withStyle(removeStyle)).append(" ");

            String okayCmd = "/internalBuyChunk adminAction okay " + record.transactionId();
            Style okayStyle = Style.EMPTY.withColor(ChatFormatting.GREEN).withBold(true)
                    .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, okayCmd))
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Mark as Safe (Remove from list)")));
            msg.append(Component.literal("[IS OKAY]").withStyle(okayStyle));

            // One chat line per expired record.
            context.getSource().sendSuccess(() -> msg, false);
        }
        return 1;
    }

    /**
     * Applies an audit button's action to one record; replies go to a player as notifications,
     * otherwise to the command source.
     */
    private static int handleAdminAction(CommandContext<CommandSourceStack> context) {
        String action = StringArgumentType.getString(context, "action");
        String idStr = StringArgumentType.getString(context, "id");
        ServerPlayer player = context.getSource().getPlayer();
        UUID id;
        // A malformed id returns 0 before any record is looked up.
        try { id = UUID.fromString(idStr); } catch(IllegalArgumentException e) {
            if (player != null) BrassNotifications.error("Invalid transaction ID.").sendTo(player);
            else context.getSource().sendFailure(Component.literal("Invalid ID"));
            return 0;
        }

        ChunkPurchaseManager.PurchaseRecord record = ChunkPurchaseManager.getRecord(id);
        // Both actions remove the record, so a second click on an old button lands here and
        // returns 0.
        if (record == null) {
            if (player != null) BrassNotifications.error("Record not found or already processed.").sendTo(player);
            else context.getSource().sendFailure(Component.literal("Record not found or already processed."));
            return 0;
        }

        MinecraftServer server = context.getSource().getServer();
        // okay only drops the record from the watch list; the claims stay with the player. true
        // broadcasts the console reply to operators.
        if (action.equalsIgnoreCase("okay")) {
            ChunkPurchaseManager.removeRecord(server, id);
            String msg = "Marked claim by " + record.playerName() + " as OKAY.";
            if (player != null) {
                BrassNotifications.admin(msg).sendTo(player);
            } else {
                context.getSource().sendSuccess(() -> Component.literal(msg + " Removed from watch list.").withStyle(ChatFormatting.GREEN), true);
            }

        } else if (action.equalsIgnoreCase("remove")) {
            // Drops the record, then gives every chunk to the server owner with the for-sale index
            // so filterBuyableChunks accepts it again; all chunks are taken as overworld chunks.
            ChunkPurchaseManager.removeRecord(server, id);
            OpenPACServerAPI api = OpenPACServerAPI.get(server);
            IServerClaimsManagerAPI claimManager = api.getServerClaimsManager();
            ServerLevel level = server.overworld();

            int successCount = 0;

            // Hand the chunks back to the server claim as buyable again
            for (ChunkPos pos : record.chunks()) {
                claimManager.unclaim(level.dimension().location(), pos.x, pos.z);
                claimManager.claim(level.dimension().location(), SERVER_CLAIM_UUID, BUYABLE_CONFIG_INDEX, pos.x, pos.z, false);
                // Counts each chunk visited, so the total equals the record's chunk count.
                successCount++;
            }

            if (player != null) {
                BrassNotifications.admin("Revoked " + successCount + " chunks from " + record.playerName() + ".").sendTo(player);
            } else {
                // Effectively final copy so the feedback lambda can capture it.
                int finalCount = successCount;
                context.getSource().sendSuccess(() -> Component.literal("Revoked " + finalCount + " chunks from " + record.playerName() + " and returned them to Server.").withStyle(ChatFormatting.RED), true);
            }
        }
        // Any other action word changes nothing and still returns 1.
        return 1;
    }

    private static int executeCurrentPos(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException throws for a non-player source, such as the console.
        return initiateBuyProcess(context, List.of(context.getSource().getPlayerOrException().chunkPosition()));
    }

    private static int executeTargetPos(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int x = IntegerArgumentType.getInteger(context, "x");
        int z = IntegerArgumentType.getInteger(context, "z");
        // Arguments are used directly as chunk coordinates, not block coordinates.
        return initiateBuyProcess(context, List.of(new ChunkPos(x, z)));
    }

    private static int executeRange(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        int x1 = IntegerArgumentType.getInteger(context, "x");
        int z1 = IntegerArgumentType.getInteger(context, "z");
        int x2 = IntegerArgumentType.getInteger(context, "x2");
        int z2 = IntegerArgumentType.getInteger(context, "z2");
        // Widths are computed as long so extreme coordinates cannot overflow int; corners 0,0 and
        // 31,31 give 32 * 32 = 1024, which is allowed.
        if ((Math.abs((long) x2 - x1) + 1) * (Math.abs((long) z2 - z1) + 1) > MAX_RANGE_CHUNKS) {
            BrassNotifications.error("Selection too large: at most " + MAX_RANGE_CHUNKS + " chunks.").sendTo(context.getSource().getPlayerOrException());
            return 0;
        }
        List<ChunkPos> chunks = new ArrayList<>();
        // Both corners are inclusive and their order does not matter; long counters keep the loop
        // from wrapping when a bound is Integer.MAX_VALUE.
        for (long x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (long z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                chunks.add(new ChunkPos((int) x, (int) z));
            }
        }
        return initiateBuyProcess(context, chunks);
    }

    /**
     * Only filters and prices the chunks and opens the client screen; no coins are taken and no
     * claims change here.
     */
    private static int initiateBuyProcess(CommandContext<CommandSourceStack> context, List<ChunkPos> potentialChunks) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        ServerLevel level = player.serverLevel();

        // 1. Filter valid chunks
        List<ChunkPos> buyableChunks = filterBuyableChunks(player.getServer(), level, potentialChunks);

        if (buyableChunks.isEmpty()) {
            BrassNotifications.error("No buyable chunks found.").sendTo(player);
            return 0;
        }

        // 2. Calculate Cost
        int count = buyableChunks.size();
        // Same price rule as finalizePurchase, so the screen shows the cost that will be charged
        // if nothing changes meanwhile.
        int totalCost = count * CHUNK_PRICE;

        // 3. Send Packet to Client
        PacketDistributor.sendToPlayer(player, new ClientBoundOpenBuyChunkScreenPacket(totalCost, count, buyableChunks));

        return 1;
    }

    /**
     * Keeps a position only if it has a claim, that claim is owned by the server UUID and its
     * sub-config index is the for-sale index; unclaimed chunks are dropped and input order is
     * kept.
     */
    private static List<ChunkPos> filterBuyableChunks(MinecraftServer server, ServerLevel level, List<ChunkPos> input) {
        OpenPACServerAPI api = OpenPACServerAPI.get(server);
        IServerClaimsManagerAPI claimManager = api.getServerClaimsManager();
        List<ChunkPos> valid = new ArrayList<>();

        for (ChunkPos pos : input) {
            IPlayerChunkClaimAPI claimInfo = claimManager.get(level.dimension().location(), pos.x, pos.z);
            if (claimInfo != null && isServerClaim(claimInfo) && getClaimSubConfigIndex(claimInfo) == BUYABLE_CONFIG_INDEX) {
                valid.add(pos);
            }
        }

        return valid;
    }

    /**
     * Adds amount to the effective bonus claim value; current 5 plus 3 gives 8. True only when
     * tryToSet reports SUCCESS; any exception gives false.
     */
    public static boolean addBonusClaims(ServerPlayer player, IPlayerConfigAPI playerConfig, int amount) {
        try {
            // 1. Get the effective value from config
            int currentBonus = playerConfig.getEffective(PlayerConfigOptions.BONUS_CHUNK_CLAIMS);

            // 2. Calculate new total
            int newTotal = currentBonus + amount;

            // 3. Use tryToSet to generate and sync change
            IPlayerConfigAPI.SetResult result = playerConfig.tryToSet(PlayerConfigOptions.BONUS_CHUNK_CLAIMS, newTotal);

            return result == IPlayerConfigAPI.SetResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Calls every public no-argument method of the claim that returns a UUID and is true if any of
     * them returns the server UUID; an exception makes it false.
     */
    private static boolean isServerClaim(IPlayerChunkClaimAPI claim) {
        try {
            for (Method m : claim.getClass().getMethods()) {
                if (m.getParameterCount() == 0 && m.getReturnType().equals(UUID.class)) {
                    UUID owner = (UUID) m.invoke(claim);
                    if (owner != null && owner.equals(SERVER_CLAIM_UUID)) return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the result of the first public no-argument method named getSubConfigIndex or
     * getSubIndex. No such method, or any exception, including a non-Integer result failing the
     * cast, gives -1, which never matches the for-sale index.
     */
    private static int getClaimSubConfigIndex(IPlayerChunkClaimAPI claim) {
        try {
            for (Method m : claim.getClass().getMethods()) {
                if (m.getParameterCount() == 0 && (m.getName().equals("getSubConfigIndex") || m.getName().equals("getSubIndex"))) {
                    return (int) m.invoke(claim);
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
