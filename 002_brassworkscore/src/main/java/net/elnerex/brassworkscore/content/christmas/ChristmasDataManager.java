/*
 * Stores, as saved world data, which day numbers each player has claimed, plus an optional forced
 * day override. get() loads or creates the single instance kept in the overworld's storage, and
 * the setters mark it dirty so the game writes it out. load and save convert it to and from a
 * compound holding a ForcedDay int and a Players compound that maps each UUID string to an int
 * array of days.
 */
package net.elnerex.brassworkscore.content.christmas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ChristmasDataManager extends SavedData {
    private static final String DATA_NAME = "brassworks_christmas_data";

    // Stores which days each player has claimed
    public final Map<UUID, Set<Integer>> claimedPresents = new HashMap<>();

    /**
     * -1 means no override; ChristmasUtils only honors values above zero, so 0 also acts as none.
     */
    private int forcedDay = -1;

    public static ChristmasDataManager get(ServerLevel level) {
        MinecraftServer server = level.getServer();
        ServerLevel overworld = server.overworld();
        DimensionDataStorage storage = overworld.getDataStorage();
        // Every level resolves to the overworld's storage, so all dimensions share this one
        // instance.
        return storage.computeIfAbsent(new Factory<>(ChristmasDataManager::new, ChristmasDataManager::load, null), DATA_NAME);
    }

    public boolean hasClaimed(UUID player, int day) {
        // A player with no entry reads as an empty set, and no entry is created for them.
        return claimedPresents.getOrDefault(player, Collections.emptySet()).contains(day);
    }

    public void setClaimed(UUID player, int day) {
        claimedPresents.computeIfAbsent(player, k -> new HashSet<>()).add(day);
        setDirty();
    }

    public List<Integer> getClaimedDaysList(UUID player) {
        // Returns a copy in HashSet order, so changes to the list don't touch the stored data.
        return new ArrayList<>(claimedPresents.getOrDefault(player, Collections.emptySet()));
    }

    public int getForcedDay() {
        return forcedDay;
    }

    public void setForcedDay(int forcedDay) {
        this.forcedDay = forcedDay;
        setDirty();
    }

    public static ChristmasDataManager load(CompoundTag tag, HolderLookup.Provider provider) {
        ChristmasDataManager data = new ChristmasDataManager();

        if (tag.contains("ForcedDay")) {
            data.forcedDay = tag.getInt("ForcedDay");
        }

        CompoundTag playersTag = tag.getCompound("Players");
        for (String uuidStr : playersTag.getAllKeys()) {
            // A key that isn't a valid UUID is skipped silently, so one bad entry doesn't stop the
            // rest from loading.
            try {
                UUID uuid = UUID.fromString(uuidStr);
                int[] daysArray = playersTag.getIntArray(uuidStr);
                Set<Integer> days = new HashSet<>();
                for (int d : daysArray) days.add(d);
                data.claimedPresents.put(uuid, days);
            } catch (Exception ignored) {}
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putInt("ForcedDay", this.forcedDay);

        CompoundTag playersTag = new CompoundTag();
        claimedPresents.forEach((uuid, days) -> {
            playersTag.putIntArray(uuid.toString(), days.stream().mapToInt(i -> i).toArray());
        });
        tag.put("Players", playersTag);
        return tag;
    }
}
