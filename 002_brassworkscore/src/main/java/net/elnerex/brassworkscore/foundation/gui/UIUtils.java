/*
 * Opens server-side menus for a player entity. Each public method returns without doing anything
 * unless the entity is a ServerPlayer. It then takes the player's block position and calls
 * openMenu with an anonymous MenuProvider. That provider's createMenu builds the menu from a fresh
 * buffer holding only that position, and the same position is passed as openMenu's second
 * argument. The Christmas and vote variants first read per-player saved data and send it in a
 * packet through PacketHandler, and that send happens before openMenu is called. Every provider
 * returns false from shouldTriggerClientSideContainerClosingOnOpen.
 */
package net.elnerex.brassworkscore.foundation.gui;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.elnerex.brassworkscore.content.christmas.ChristmasDataManager;
import net.elnerex.brassworkscore.content.christmas.ChristmasUtils;
import net.elnerex.brassworkscore.content.christmas.packet.S2CChristmasCalendarDataPacket;
import net.elnerex.brassworkscore.content.vote.data.PlayerVoteData;
import net.elnerex.brassworkscore.content.vote.data.VoteDataManager;
import net.elnerex.brassworkscore.content.vote.packet.S2CVoteStatusPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.menu.ChristmasMenu;
import net.elnerex.brassworkscore.foundation.menu.LeaderboardMenu;
import net.elnerex.brassworkscore.foundation.menu.MarketMenu;
import net.elnerex.brassworkscore.foundation.menu.VoteMenu;

public class UIUtils {


    /**
     * A null entity fails the instanceof test, so null and non-player entities are both ignored
     * here without a separate check.
     */
    public static void openMarketUI(Entity entity)
    {
        if (entity instanceof ServerPlayer player) {
            BlockPos pos = player.blockPosition();
            player.openMenu(new MenuProvider() {
                @Override
                public net.minecraft.network.chat.Component getDisplayName() {
                    // The market menu gets an empty title, unlike the other three menus, which use
                    // literal titles.
                    return net.minecraft.network.chat.Component.empty();
                }

                @Override
                public boolean shouldTriggerClientSideContainerClosingOnOpen() { return false; }
                @Override
                public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                    // The buffer carries nothing but the captured position, read back by the
                    // MarketMenu constructor; the position is taken once, before openMenu, so the
                    // menu sees where the player stood when it was opened.
                    return new MarketMenu(id, inv, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
                }
            }, pos);
        }
    }

    public static void openLeaderboardUI(Entity entity) {
        if (entity == null) {
            return;
        }

        if (!(entity instanceof ServerPlayer playerEntity)) {
            return;
        }

        BlockPos blockPos = entity.blockPosition();

        playerEntity.openMenu(new MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("Brassworks Leaderboard");
            }

            @Override
            public boolean shouldTriggerClientSideContainerClosingOnOpen() {
                return false;
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                // Same buffer layout as the market menu: a single block position and nothing else.
                return new LeaderboardMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(blockPos));
            }

        }, blockPos);
    }

    public static void openChristmasUI(Entity entity) {
        if (entity == null) {
            return;
        }
        if (!(entity instanceof ServerPlayer playerEntity)) {
            return;
        }


        // The day comes from the server level, not the client, and the same value is used for the
        // claim check and for the packet.
        int currentDay = ChristmasUtils.getServerCurrentDay(playerEntity.serverLevel());

        ChristmasDataManager data = ChristmasDataManager.get(playerEntity.serverLevel());
        // isOpened reports whether today's day number is already claimed by this player;
        // hiddenDays is the full list of days they have claimed, passed to the client as is.
        boolean isOpened = data.hasClaimed(playerEntity.getUUID(), currentDay);
        List<Integer> hiddenDays = data.getClaimedDaysList(playerEntity.getUUID());

        S2CChristmasCalendarDataPacket packet = new S2CChristmasCalendarDataPacket(currentDay, isOpened, hiddenDays);
        // The calendar data packet goes out before the menu is opened, so it is queued ahead of
        // the menu's open message.
        PacketHandler.sendToPlayer(playerEntity, packet);
        BlockPos blockPos = entity.blockPosition();
        playerEntity.openMenu(new MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("Christmas Calendar");
            }

            @Override
            public boolean shouldTriggerClientSideContainerClosingOnOpen() {
                return false;
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                return new ChristmasMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(blockPos));
            }

        }, blockPos);
    }

    public static void openVoteUI(Entity entity) {
        if (entity == null) {
            return;
        }

        if (!(entity instanceof ServerPlayer playerEntity)) {
            return;
        }

        // Vote data is fetched per server rather than per level, and player data is looked up by
        // UUID.
        VoteDataManager dataManager = VoteDataManager.get(playerEntity.server);
        PlayerVoteData playerData = dataManager.getPlayerData(playerEntity.getUUID());

        // The three vote times are read for keys 1, 2 and 3 in that order and passed as the
        // packet's three constructor arguments.
        S2CVoteStatusPacket statusPacket = new S2CVoteStatusPacket(
                playerData.getVoteTime(1),
                playerData.getVoteTime(2),
                playerData.getVoteTime(3)
        );
        // As with the calendar, the status packet is sent before openMenu so it precedes the
        // menu's open message.
        PacketHandler.sendToPlayer(playerEntity, statusPacket);

        BlockPos blockPos = entity.blockPosition();

        playerEntity.openMenu(new MenuProvider() {
            @Override
            public net.minecraft.network.chat.Component getDisplayName() {
                return net.minecraft.network.chat.Component.literal("Vote");
            }

            @Override
            public boolean shouldTriggerClientSideContainerClosingOnOpen() {
                return false;
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
                return new VoteMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(blockPos));
            }

        }, blockPos);
    }

}
