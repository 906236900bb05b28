/*
 * For each UUID in the Christmas data manager's claimedPresents map, records how many days are
 * stored as that player's present count.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.elnerex.brassworkscore.content.christmas.ChristmasDataManager;

public class ChristmasHelper {
    public static Map<UUID, Long> getAllClaimCounts(ChristmasDataManager christmasDataManager) {
        Map<UUID, Long> counts = new HashMap<>();
        christmasDataManager.claimedPresents.forEach((uuid, days) -> counts.put(uuid, (long) days.size()));
        return counts;
    }
}
