/*
 * Tracks, for each shop position, the last seen stock and the time that stock last rose, and
 * stores both in the overworld's saved data. A scan reports each shop's current stock through
 * updateAndGetRestockTime, which updates the entry and returns its restock time. Entries are saved
 * as a list of compounds with "Pos", "Stock" and "Time" keys, the same layout load reads.
 */
package net.elnerex.brassworkscore.content.shop.data;

import java.util.HashMap;
import java.util.Map;

import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class ShopAnalyticsData extends SavedData {

    /**
     * Zero defaults mean a new entry has no stock and a restock time of 0 until stock is first
     * seen to rise.
     */
    public static class Entry {
        int lastKnownStock = 0;
        long lastRestockTime = 0;
    }

    private final Map<BlockPos, Entry> analytics = new HashMap<>();

    public long updateAndGetRestockTime(BlockPos pos, int currentStock) {
        Entry entry = analytics.computeIfAbsent(pos, k -> new Entry());

        // Any rise counts as a restock, including the first sighting of a stocked shop: stock
        // going 0 to 5 stamps the time, 5 to 3 does not, and 3 to 4 stamps it again.
        if (currentStock > entry.lastKnownStock) {
            entry.lastRestockTime = System.currentTimeMillis();
        }

        // The time only changes when stock rises, so checking for a stock change alone is enough
        // to catch every change worth saving.
        if (entry.lastKnownStock != currentStock) {
            entry.lastKnownStock = currentStock;
            setDirty();
        }

        return entry.lastRestockTime;
    }

    public static ShopAnalyticsData load(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(ShopAnalyticsData::new, ShopAnalyticsData::load),
                "brassworks_shop_analytics"
        );
    }

    private static ShopAnalyticsData load(CompoundTag nbt, HolderLookup.Provider registries) {
        ShopAnalyticsData data = new ShopAnalyticsData();
        if (nbt.contains("Entries")) {
            NBTHelper.iterateCompoundList(nbt.getList("Entries", 10), c -> {
                // An unreadable position falls back to BlockPos.ZERO, so several unreadable
                // entries collapse into one, with the last one read winning.
                BlockPos pos = NbtUtils.readBlockPos(c, "Pos").orElse(BlockPos.ZERO);
                Entry e = new Entry();
                e.lastKnownStock = c.getInt("Stock");
                e.lastRestockTime = c.getLong("Time");
                data.analytics.put(pos, e);
            });
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        nbt.put("Entries", NBTHelper.writeCompoundList(analytics.entrySet(), e -> {
            CompoundTag c = new CompoundTag();
            c.put("Pos", NbtUtils.writeBlockPos(e.getKey()));
            c.putInt("Stock", e.getValue().lastKnownStock);
            c.putLong("Time", e.getValue().lastRestockTime);
            return c;
        }));
        return nbt;
    }
}
