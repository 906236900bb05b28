/*
 * Persists each player's set of favourite shop positions in the overworld's saved data. Adding or
 * removing marks the data dirty only when the set really changes, so repeated calls do not force a
 * save. load(server) fetches the stored instance under a fixed key, or creates an empty one. The
 * private load rebuilds the map from a "UserFavorites" compound keyed by player UUID strings, each
 * holding a list of compounds with a "Pos" entry; save writes the same layout.
 */
package net.elnerex.brassworkscore.content.shop.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class FavoritesData extends SavedData {

    private final Map<UUID, Set<BlockPos>> userFavorites = new HashMap<>();

    public boolean addFavorite(UUID playerId, BlockPos shopPos) {
        // HashSet.add returns false for a position already present, so a duplicate add changes
        // nothing and reports false.
        boolean changed = userFavorites.computeIfAbsent(playerId, k -> new HashSet<>()).add(shopPos);
        if (changed) setDirty();
        return changed;
    }

    public boolean removeFavorite(UUID playerId, BlockPos shopPos) {
        Set<BlockPos> favorites = userFavorites.get(playerId);
        // Removing the last position leaves an empty set in the map, which save still writes as an
        // empty list.
        if (favorites != null && favorites.remove(shopPos)) {
            setDirty();
            return true;
        }
        return false;
    }

    public Set<BlockPos> getFavorites(UUID playerId) {
        // A known player gets the live internal set; an unknown player gets an immutable empty
        // set.
        return userFavorites.getOrDefault(playerId, Collections.emptySet());
    }

    public boolean isFavorite(UUID playerId, BlockPos shopPos) {
        return getFavorites(playerId).contains(shopPos);
    }

    public static FavoritesData load(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(FavoritesData::new, FavoritesData::load),
                "brassworks_favorites"
        );
    }

    private static FavoritesData load(CompoundTag nbt, HolderLookup.Provider registries) {
        FavoritesData data = new FavoritesData();
        // List type 10 is the NBT compound tag id, so only lists of compounds are read.
        if (nbt.contains("UserFavorites")) {
            CompoundTag usersTag = nbt.getCompound("UserFavorites");
            for (String key : usersTag.getAllKeys()) {
                try {
                    UUID playerId = UUID.fromString(key);
                    List<BlockPos> posList = NBTHelper.readCompoundList(usersTag.getList(key, 10),
                            t -> NbtUtils.readBlockPos(t, "Pos").orElse(BlockPos.ZERO));
                    data.userFavorites.put(playerId, new HashSet<>(posList));
                } catch (Exception ignored) {}
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        CompoundTag usersTag = new CompoundTag();
        for (var entry : userFavorites.entrySet()) {
            // Keys are written as UUID strings, which is the format load parses back.
            usersTag.put(entry.getKey().toString(), NBTHelper.writeCompoundList(entry.getValue(), pos -> {
                CompoundTag t = new CompoundTag();
                t.put("Pos", NbtUtils.writeBlockPos(pos));
                return t;
            }));
        }
        nbt.put("UserFavorites", usersTag);
        return nbt;
    }
}
