/*
 * Holds one player's vote state for three fixed sites: the time of the last vote and whether its
 * reward has been handed out. recordVote stamps the time and sets the site's accepted flag to
 * false, and grantReward sets it back to true. needsReward returns the inverse of the flag, so a
 * site is pending between those two calls. load and save copy the six fields to and from an NBT
 * compound under fixed keys.
 */
package net.elnerex.brassworkscore.content.vote.data;

import net.minecraft.nbt.CompoundTag;

public class PlayerVoteData {
    private static final String VOTE_TIME_1 = "VoteTime1";
    private static final String ACCEPTED_1 = "Accepted1";
    private static final String VOTE_TIME_2 = "VoteTime2";
    private static final String ACCEPTED_2 = "Accepted2";
    private static final String VOTE_TIME_3 = "VoteTime3";
    private static final String ACCEPTED_3 = "Accepted3";

    /**
     * New instances start with time 0 and accepted true, so a player who has never voted has
     * nothing pending.
     */
    public long voteTime1 = 0;
    public boolean accepted1 = true;

    public long voteTime2 = 0;
    public boolean accepted2 = true;

    public long voteTime3 = 0;
    public boolean accepted3 = true;

    /**
     * Ids outside 1 to 3 return 0, the same value as a site that was never voted on.
     */
    public long getVoteTime(int siteId) {
        return switch (siteId) {
            case 1 -> voteTime1;
            case 2 -> voteTime2;
            case 3 -> voteTime3;
            default -> 0;
        };
    }

    /**
     * Out-of-range ids give false, so a bad id never reads as a pending reward.
     */
    public boolean needsReward(int siteId) {
        return switch (siteId) {
            case 1 -> !accepted1;
            case 2 -> !accepted2;
            case 3 -> !accepted3;
            default -> false;
        };
    }

    public void recordVote(int siteId) {
        // The time is wall-clock milliseconds; a second vote before payout only moves the time
        // forward and still leaves one pending reward.
        long now = System.currentTimeMillis();
        // An unknown id matches no case and leaves every field unchanged.
        switch (siteId) {
            case 1: voteTime1 = now; accepted1 = false; break;
            case 2: voteTime2 = now; accepted2 = false; break;
            case 3: voteTime3 = now; accepted3 = false; break;
        }
    }

    public void grantReward(int siteId) {
        switch (siteId) {
            case 1: accepted1 = true; break;
            case 2: accepted2 = true; break;
            case 3: accepted3 = true; break;
        }
    }

    public static PlayerVoteData load(CompoundTag tag) {
        PlayerVoteData data = new PlayerVoteData();
        data.voteTime1 = tag.getLong(VOTE_TIME_1);
        data.accepted1 = tag.getBoolean(ACCEPTED_1);
        data.voteTime2 = tag.getLong(VOTE_TIME_2);
        data.accepted2 = tag.getBoolean(ACCEPTED_2);
        data.voteTime3 = tag.getLong(VOTE_TIME_3);
        data.accepted3 = tag.getBoolean(ACCEPTED_3);
        return data;
    }

    /**
     * Writes into the given tag and returns the same tag, so callers can pass a fresh compound
     * inline.
     */
    public CompoundTag save(CompoundTag tag) {
        tag.putLong(VOTE_TIME_1, voteTime1);
        tag.putBoolean(ACCEPTED_1, accepted1);
        tag.putLong(VOTE_TIME_2, voteTime2);
        tag.putBoolean(ACCEPTED_2, accepted2);
        tag.putLong(VOTE_TIME_3, voteTime3);
        tag.putBoolean(ACCEPTED_3, accepted3);
        return tag;
    }
}
