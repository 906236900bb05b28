/*
 * Keeps the client's copy of the market search in static fields, so it outlasts any one screen:
 * the query, sort, favorites and stock filters, the groups loaded so far and the player's favorite
 * positions. A search clears the cache and asks the server for the first page of 10. requestMore
 * asks for later pages, and onDataReceived appends each reply, clearing first when the reply's
 * offset is 0. When the screen must redraw, the registered callback gets true if the list was
 * reset and false otherwise.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.content.shop.ShopResultGroup;
import net.elnerex.brassworkscore.content.shop.packet.C2SMarketQueryPacket;
import net.elnerex.brassworkscore.content.shop.packet.C2SToggleFavoritePacket;
import net.elnerex.brassworkscore.content.shop.packet.S2CMarketDataPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public class ClientMarketManager {

    private static final List<ShopResultGroup> cachedGroups = new ArrayList<>();
    private static final Set<BlockPos> cachedFavorites = new HashSet<>();
    private static String currentQuery = "";
    private static MarketDirectory.SortType currentSort = MarketDirectory.SortType.ALPHA;
    private static boolean showingFavoritesOnly = false;
    private static int totalAvailableGroups = 0;
    private static boolean hideOutOfStock = false;
    private static boolean isFetching = false;
    private static Consumer<Boolean> onDataReceived;
    private static int ownedListingsCount = 0;
    private static boolean isPlayerOp = false;
    private static long localLastScannedTime = -1L;
    private static int lastRequestedOffset = 0;
    private static long lastSearchTime = System.currentTimeMillis();

    public static void search(String query, MarketDirectory.SortType sort, boolean favoritesOnly) {
        currentQuery = query;
        currentSort = sort;
        showingFavoritesOnly = favoritesOnly;
        cachedGroups.clear();
        totalAvailableGroups = 0;
        isFetching = true;
        lastRequestedOffset = 0;
        lastSearchTime = System.currentTimeMillis();

        // hideOutOfStock is read from its field rather than passed in, so toggleStockFilter flips
        // it before refreshing.
        PacketHandler.sendToServer(new C2SMarketQueryPacket(currentQuery, 0, 10, currentSort, showingFavoritesOnly, hideOutOfStock));
    }

    /**
     * Clears the query once more than 3000 ms have passed since the last search; the sort and
     * filters are kept.
     */
    public static void checkSearchTimeout() {
        if (System.currentTimeMillis() - lastSearchTime > 3000) {
            currentQuery = "";
        }
    }

    public static void requestMore() {
        // Stops while a page is in flight, and once the cache holds every match the server
        // reported, e.g. 30 of 30.
        if (isFetching || cachedGroups.size() >= totalAvailableGroups) return;
        int nextOffset = cachedGroups.size();
        // If the cache has not grown since the last request, the same offset would be asked for
        // again, so this steps ahead one page instead: 10 cached with last offset 10 gives 20.
        // Offset 0 is exempt because search requests that page.
        if (nextOffset == lastRequestedOffset && nextOffset > 0) {
            nextOffset = lastRequestedOffset + 10;
        }
        isFetching = true;
        lastRequestedOffset = nextOffset;
        PacketHandler.sendToServer(new C2SMarketQueryPacket(currentQuery, nextOffset, 10, currentSort, showingFavoritesOnly, hideOutOfStock));
    }

    public static void handleMarketInfo(int owned, boolean op, long serverScanTime) {
        ownedListingsCount = owned;
        isPlayerOp = op;
        // A changed scan time means the cached pages are stale, so they are cleared and the
        // current search re-runs; an unchanged time leaves the list alone.
        if (localLastScannedTime != serverScanTime) {
            localLastScannedTime = serverScanTime;
            cachedGroups.clear();
            totalAvailableGroups = 0;
            lastRequestedOffset = 0;
            refresh();
        }
    }

    public static void onDataReceived(S2CMarketDataPacket packet) {
        isFetching = false;
        totalAvailableGroups = packet.totalMatches();
        // A reply for offset 0 replaces everything cached; later offsets are appended in arrival
        // order.
        boolean isReset = packet.offset() == 0;
        if (isReset) {
            cachedGroups.clear();
            lastRequestedOffset = 0;
        }
        cachedGroups.addAll(packet.results());
        if (onDataReceived != null) onDataReceived.accept(isReset);
    }

    public static void toggleFavorite(BlockPos pos) {
        // Updates the local set before the server answers, so the change shows at once.
        boolean isCurrentlyFav = cachedFavorites.contains(pos);
        if (isCurrentlyFav) cachedFavorites.remove(pos);
        else cachedFavorites.add(pos);
        
        PacketHandler.sendToServer(new C2SToggleFavoritePacket(pos, !isCurrentlyFav));

        // Removing a favorite while only favorites are shown re-runs the search so that entry
        // drops out; any other change only redraws.
        if (showingFavoritesOnly && isCurrentlyFav) {
            search(currentQuery, currentSort, true);
        } else if (onDataReceived != null) {
            onDataReceived.accept(false);
        }
    }

    public static void updateFavorites(Set<BlockPos> newFavorites) {
        cachedFavorites.clear();
        cachedFavorites.addAll(newFavorites);
        if (onDataReceived != null) onDataReceived.accept(false);
    }

    /**
     * Replaces the query, not the sort, then re-runs the search; a null query is ignored.
     */
    public static void setCurrentSort(String query) {
        if(query == null) return;
        currentQuery = query;
        refresh();
    }

    public static boolean isPlayerOp() { return isPlayerOp; }
    public static boolean isFetching() { return isFetching; }
    public static String getCurrentQuery() { return currentQuery; }
    public static boolean isHidingOutOfStock() { return hideOutOfStock; }
    public static int getOwnedListingsCount() { return ownedListingsCount; }
    public static long getLastScannedTime() { return localLastScannedTime; }
    public static int getTotalAvailableGroups() { return totalAvailableGroups; }
    public static boolean isShowingFavoritesOnly() { return showingFavoritesOnly; }
    public static MarketDirectory.SortType getCurrentSort() { return currentSort; }
    /**
     * Before the first reply both counts are 0, so this is false.
     */
    public static boolean hasMore() { return cachedGroups.size() < totalAvailableGroups; }
    public static void toggleStockFilter() { hideOutOfStock = !hideOutOfStock; refresh(); }
    public static boolean isFavorite(BlockPos pos) { return cachedFavorites.contains(pos); }
    public static void setCallback(Consumer<Boolean> callback) { onDataReceived = callback; }
    public static void refresh() { search(currentQuery, currentSort, showingFavoritesOnly); }
    public static List<ShopResultGroup> getGroups() { return Collections.unmodifiableList(cachedGroups); }
    public static void toggleFavoritesFilter() { showingFavoritesOnly = !showingFavoritesOnly; refresh(); }
    public static void setSort(MarketDirectory.SortType newSort) { search(currentQuery, newSort, showingFavoritesOnly); }
    /**
     * Counts listings rather than groups, across every loaded group.
     */
    public static int getLoadedItemCount() {
        return cachedGroups.stream().mapToInt(g -> g.listings().size()).sum();
    }
}
