/*
 * Records votes from three vote sites and pays each one as two spur coins, either at once or when
 * the player next logs in. onPlayerVote checks the site id, then uses server.execute to move its
 * work onto the server thread. There it marks the site as pending in the saved vote data and pays
 * the player if they are online. onPlayerLogin checks all three sites for a player who has just
 * joined. Both paths go through giveVoteReward, which reads and clears the pending flag itself, so
 * the flag decides whether a reward is paid.
 */
package net.elnerex.brassworkscore.content.vote;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.vote.data.PlayerVoteData;
import net.elnerex.brassworkscore.content.vote.data.VoteDataManager;
import net.elnerex.brassworkscore.foundation.init.CustomStats;

public class VoteRewardHandler {

    public static void onPlayerVote(MinecraftServer server, UUID playerUUID, int siteId) {
        // Only sites 1 to 3 have slots in PlayerVoteData, so any other id is logged and dropped
        // before the saved data is touched.
        if (siteId < 1 || siteId > 3) {
            Brassworkscore.LOGGER.warn("Received vote from invalid siteId: {}", siteId);
            return;
        }

        // The saved data and the player list are read and changed inside this task on the server
        // thread, so the caller may be on another thread.
        server.execute(() -> {
            VoteDataManager dataManager = VoteDataManager.get(server);
            PlayerVoteData playerData = dataManager.getPlayerData(playerUUID);
            playerData.recordVote(siteId);
            // setDirty makes the saved data write out on the next save; without it the pending
            // flag would not reach disk.
            dataManager.setDirty();

            ServerPlayer onlinePlayer = server.getPlayerList().getPlayer(playerUUID);
            if (onlinePlayer != null) {
                giveVoteReward(onlinePlayer, siteId);
            } else {
                // An offline player's flag stays pending, so the login handler pays it later; the
                // name lookup is used only for the log line.
                String playerName = PlayerNameCacheHelper.getPlayerName(server, playerUUID);
                Brassworkscore.LOGGER.info("Received vote for site {} from offline player {} ({}). Reward queued.", siteId, playerName, playerUUID);
            }
        });
    }

    /**
     * This is an instance method, unlike the others here, so it fires only once an instance of
     * this class is registered on the event bus.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.server.execute(() -> {
                VoteDataManager dataManager = VoteDataManager.get(player.server);
                PlayerVoteData playerData = dataManager.getPlayerData(player.getUUID());

                // Sites 1 to 3 are checked in turn; giveVoteReward checks needsReward again, so
                // this outer test only saves a call.
                for (int i = 1; i <= 3; i++) {
                    if (playerData.needsReward(i)) {
                        giveVoteReward(player, i);
                    }
                }
            });
        }
    }

    /**
     * Pays one site's reward only while its flag is pending, then clears it, so a second call for
     * the same vote finds needsReward false and returns.
     */
    public static void giveVoteReward(ServerPlayer player, int siteId) {
        VoteDataManager dataManager = VoteDataManager.get(player.server);
        PlayerVoteData playerData = dataManager.getPlayerData(player.getUUID());

        if (!playerData.needsReward(siteId)) {
            return;
        }

        Brassworkscore.LOGGER.info("Giving vote reward for site {} to player {}", siteId, player.getName().getString());

        ItemStack reward = new ItemStack(NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2);

        // add returns false when the stack did not fully fit; whatever is left of it is dropped at
        // the player rather than lost.
        boolean added = player.getInventory().add(reward);
        if (!added) {
            player.drop(reward, true);
        }

        // Each payout adds one to the votes stat, and the flag is cleared before setDirty, so the
        // cleared state is what gets saved.
        player.awardStat(CustomStats.VOTES.get(), 1);
        playerData.grantReward(siteId);
        dataManager.setDirty();

        BrassNotifications.success(String.format("Thank you for voting on site %s. Here is your reward.", siteId)).sendTo(player);
    }
}
