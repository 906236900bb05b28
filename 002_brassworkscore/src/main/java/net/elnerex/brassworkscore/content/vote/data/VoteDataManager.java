/*
 * Keeps every player's vote state in a map keyed by UUID and stores it as saved data on the
 * overworld, so one instance serves the whole server. get loads or creates that instance through
 * the overworld's data storage. getPlayerData adds empty records on demand. Callers must call
 * setDirty after a change so that save runs. On disk the map becomes a "players" compound keyed by
 * UUID strings.
 */
package net.elnerex.brassworkscore.content.vote.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class VoteDataManager extends SavedData {
    private static final String DATA_NAME = "brassworkscore_votedata";
    private final Map<UUID, PlayerVoteData> playerData = new HashMap<>();

    /**
     * computeIfAbsent stores a new default record on the first lookup, so even a plain read adds
     * an entry that will be saved.
     */
    public PlayerVoteData getPlayerData(UUID uuid) {
        return playerData.computeIfAbsent(uuid, k -> new PlayerVoteData());
    }

    public static VoteDataManager get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        DimensionDataStorage storage = overworld.getDataStorage();
        // The storage caches the instance under DATA_NAME; the null third factory argument means
        // no data-fixer type is applied on load.
        return storage.computeIfAbsent(new Factory<>(VoteDataManager::new, VoteDataManager::load, null), DATA_NAME);
    }

    public static VoteDataManager load(CompoundTag tag, HolderLookup.Provider provider) {
        VoteDataManager manager = new VoteDataManager();
        CompoundTag playersTag = tag.getCompound("players");
        for (String key : playersTag.getAllKeys()) {
            // UUID.fromString throws on a key that is not a valid UUID string.
            UUID uuid = UUID.fromString(key);
            manager.playerData.put(uuid, PlayerVoteData.load(playersTag.getCompound(key)));
        }
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag playersTag = new CompoundTag();
        playerData.forEach((uuid, data) ->
                playersTag.put(uuid.toString(), data.save(new CompoundTag()))
        );
        tag.put("players", playersTag);
        return tag;
    }
}
