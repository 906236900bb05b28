/*
 * Holds the server's daily word game state as saved world data. It stores today's word and its
 * date, each player's guesses for today, who has been rewarded today, and lifetime completion
 * counts, all keyed by player UUID strings. checkAndResetDaily switches to a new word when the
 * local calendar date changes, clearing guesses and rewards but keeping completion counts. The
 * constructor, load and getDailyWord all run that check. Each method that changes state calls
 * setDirty so the game saves the change.
 */
package net.elnerex.brassworkscore.content.wordle.data;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.elnerex.brassworkscore.content.wordle.WordleManager;

public class DailyWordleData extends SavedData {
    private String currentDailyWord = "";
    private String lastDate = "";
    /**
     * Guesses in the order they were made; cleared at each daily rollover.
     */
    private final Map<String, List<String>> dailyHistory = new HashMap<>();
    private final Set<String> rewardedToday = new HashSet<>();

    private final Map<String, Integer> totalCompletions = new HashMap<>();

    public DailyWordleData() {
        checkAndResetDaily();
    }

    /**
     * The constructor has already picked a word; the stored fields then overwrite it, and the
     * final check picks again only if the stored date is not today or the stored word is empty.
     */
    public static DailyWordleData load(CompoundTag tag, HolderLookup.Provider provider) {
        DailyWordleData data = new DailyWordleData();
        data.lastDate = tag.getString("LastDate");
        data.currentDailyWord = tag.getString("DailyWord");
        
        CompoundTag historyTag = tag.getCompound("DailyHistory");
        for (String uuid : historyTag.getAllKeys()) {
            // 8 is the NBT tag id for strings, so only string entries are read.
            ListTag list = historyTag.getList(uuid, 8);
            List<String> guesses = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                guesses.add(list.getString(i));
            }
            data.dailyHistory.put(uuid, guesses);
        }

        ListTag rewardedTag = tag.getList("RewardedToday", 8);
        for (int i = 0; i < rewardedTag.size(); i++) {
            data.rewardedToday.add(rewardedTag.getString(i));
        }

        CompoundTag completionsTag = tag.getCompound("TotalCompletions");
        for (String uuid : completionsTag.getAllKeys()) {
            data.totalCompletions.put(uuid, completionsTag.getInt(uuid));
        }

        data.checkAndResetDaily();
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putString("LastDate", lastDate);
        tag.putString("DailyWord", currentDailyWord);

        CompoundTag historyTag = new CompoundTag();
        for (Map.Entry<String, List<String>> entry : dailyHistory.entrySet()) {
            ListTag list = new ListTag();
            entry.getValue().forEach(w -> list.add(StringTag.valueOf(w)));
            historyTag.put(entry.getKey(), list);
        }
        tag.put("DailyHistory", historyTag);

        ListTag rewardedTag = new ListTag();
        rewardedToday.forEach(u -> rewardedTag.add(StringTag.valueOf(u)));
        tag.put("RewardedToday", rewardedTag);

        CompoundTag completionsTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : totalCompletions.entrySet()) {
            completionsTag.putInt(entry.getKey(), entry.getValue());
        }
        tag.put("TotalCompletions", completionsTag);

        return tag;
    }

    private void checkAndResetDaily() {
        // ISO yyyy-MM-dd text in the system default time zone, compared as plain text with the
        // stored date.
        String today = LocalDate.now().toString();
        if (!today.equals(lastDate) || currentDailyWord.isEmpty()) {
            this.lastDate = today;
            this.currentDailyWord = WordleManager.getRandomWord();
            this.dailyHistory.clear();
            this.rewardedToday.clear();
            setDirty();
        }
    }

    public boolean markRewarded(String uuid) {
        // Set.add returns false for a repeat, so each player is rewarded at most once per day, and
        // a repeat does not mark the data dirty.
        if (!rewardedToday.add(uuid)) {
            return false;
        }
        setDirty();
        return true;
    }

    public String getDailyWord() {
        checkAndResetDaily();
        return currentDailyWord;
    }

    public List<String> getHistory(String uuid) {
        // The default empty list is not stored in the map, so anything added to it is lost;
        // guesses are stored through addGuess.
        return dailyHistory.getOrDefault(uuid, new ArrayList<>());
    }

    public void addGuess(String uuid, String guess) {
        dailyHistory.computeIfAbsent(uuid, k -> new ArrayList<>()).add(guess);
        setDirty();
    }

    public boolean hasPlayerCompleted(String uuid) {
        List<String> history = getHistory(uuid);
        // Completed means the latest guess equals the word exactly under case-sensitive
        // String.equals; this method does not run the daily check itself.
        return !history.isEmpty() && history.get(history.size() - 1).equals(currentDailyWord);
    }

    public int getTotalCompletions(String uuid) {
        return totalCompletions.getOrDefault(uuid, 0);
    }

    public void incrementCompletions(String uuid) {
        // Lifetime count, which the daily reset does not clear.
        totalCompletions.put(uuid, getTotalCompletions(uuid) + 1);
        setDirty();
    }

    public static DailyWordleData get(ServerLevel level) {
        // Always stored on the overworld, so every dimension shares one instance under the name
        // "brassworks_wordle"; no data fixer type is given.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new Factory<>(DailyWordleData::new, DailyWordleData::load, null),
                "brassworks_wordle"
        );
    }

    public void resetPlayer(String uuid) {
        // Only the guesses are cleared; the reward mark and the completion count remain, so
        // markRewarded still returns false for this player today.
        if (dailyHistory.containsKey(uuid)) {
            dailyHistory.remove(uuid);
            setDirty();
        }
    }

    public Map<String, Integer> getAllCompletions() {
        // Returns the backing map itself, not a copy.
        return this.totalCompletions;
    }
}
