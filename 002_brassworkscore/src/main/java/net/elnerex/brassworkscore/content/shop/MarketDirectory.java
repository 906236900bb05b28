/*
 * Holds one shared snapshot of shop listings and answers grouped, sorted, paged searches over it.
 * A caller replaces the whole list through updateListings, which also stamps the scan time.
 * Lookups and searches read whichever list reference is current at the time of the call. search
 * parses the query, filters and scores listings, and groups the survivors by owner name. It then
 * sorts inside and across groups and returns one page of groups. When the parsed query leaves
 * residual text, relevance score replaces the requested sort order.
 */
package net.elnerex.brassworkscore.content.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.shop.search.FuzzyMatcher;
import net.elnerex.brassworkscore.content.shop.search.SearchParser;

public class MarketDirectory {
    private static final MarketDirectory INSTANCE = new MarketDirectory();
    /**
     * Volatile so a list swapped in on one thread is seen by readers on others; the list is stored
     * by reference, so later changes by the caller show through here.
     */
    private volatile List<ShopListing> listings = new ArrayList<>();
    /**
     * Milliseconds since the epoch of the last updateListings call, or 0 before the first.
     */
    private long lastScanTime = 0;

    public static MarketDirectory getInstance() { return INSTANCE; }

    public void updateListings(List<ShopListing> newList) {
        this.listings = newList;
        this.lastScanTime = System.currentTimeMillis();
    }

    /**
     * Linear scan of the current snapshot; returns the first listing at that position, or null
     * when none is there.
     */
    public ShopListing getShopAt(BlockPos pos) {
        return listings.stream().filter(l -> l.location().equals(pos)).findFirst().orElse(null);
    }

    public long getLastScanTime() { return lastScanTime; }
    /**
     * Read-only view of the list that is current at call time; a later updateListings does not
     * change what an earlier view shows.
     */
    public List<ShopListing> getListings() { return Collections.unmodifiableList(listings); }

    public enum SortType { ALPHA, PRICE_LOW_HIGH, PRICE_HIGH_LOW, STOCK_HIGH_LOW }

    public record SearchResult(int totalMatches, List<ShopListing> results) {}

    public record GroupedSearchResult(int totalGroupMatches, List<ShopResultGroup> results) {}

    private record ScoredListing(ShopListing listing, int score) {}
    private record ScoredGroup(String ownerName, List<ShopListing> items, int totalScore, double minPrice, double maxPrice, int totalStock) {}

    /**
     * Offset and limit count owner groups, not listings; a null location set means no location
     * restriction, and the returned total counts all matching groups before paging.
     */
    public GroupedSearchResult search(String query, int groupOffset, int groupLimit, SortType sort, Set<BlockPos> limitToLocations, boolean hideOutOfStock) {
        SearchParser.SearchCriteria criteria = SearchParser.parse(query);
        String fuzzyQuery = criteria.residualQuery();

        Stream<ShopListing> stream = listings.stream();
        if (limitToLocations != null) stream = stream.filter(l -> limitToLocations.contains(l.location()));
        if (hideOutOfStock) stream = stream.filter(l -> l.stockCount() > 0);
        stream = stream.filter(l -> l.matchesCriteria(criteria));

        // Only listings whose fuzzy score is above zero survive, even if they passed every
        // criteria filter.
        List<ScoredListing> filteredItems = stream
                .map(l -> new ScoredListing(l, FuzzyMatcher.calculateScore(l, criteria)))
                .filter(sl -> sl.score > 0)
                .collect(Collectors.toList());

        // Groups key on the exact owner name string, so owners with the same name share a group
        // and names differing only in case do not.
        Map<String, List<ScoredListing>> groupedMap = filteredItems.stream().collect(Collectors.groupingBy(sl -> sl.listing.ownerName()));

        List<ScoredGroup> groups = new ArrayList<>();
        for (var entry : groupedMap.entrySet()) {
            List<ScoredListing> items = entry.getValue();
            int groupScore = items.stream().mapToInt(ScoredListing::score).sum();

            // Price is the count of the price stack, not its item; listings priced 3 and 8 give a
            // minimum of 3 and a maximum of 8, and each group holds at least one listing, so both
            // are real values.
            DoubleSummaryStatistics priceStats = items.stream().mapToDouble(sl -> sl.listing.price().getCount()).summaryStatistics();
            double minPrice = priceStats.getMin();
            double maxPrice = priceStats.getMax();
            int totalStock = items.stream().mapToInt(sl -> sl.listing.stockCount()).sum();

            Comparator<ScoredListing> internalSorter;
            // With residual search text, listings inside a group are ordered by descending score
            // and the chosen sort is ignored.
            if (!fuzzyQuery.isBlank()) {
                internalSorter = Comparator.comparingInt(ScoredListing::score).reversed();
            } else {
                internalSorter = switch (sort) {
                    case PRICE_LOW_HIGH -> Comparator.comparingDouble(sl -> sl.listing.price().getCount());
                    case PRICE_HIGH_LOW -> Comparator.comparingDouble((ScoredListing sl) -> sl.listing.price().getCount()).reversed();
                    case STOCK_HIGH_LOW -> Comparator.comparingInt((ScoredListing sl) -> sl.listing.stockCount()).reversed();
                    // ALPHA sorts by the first product's display name; a listing with no products
                    // sorts as the empty string, ahead of all others.
                    default -> Comparator.comparing(sl -> sl.listing.products().isEmpty() ? "" : sl.listing.products().get(0).getHoverName().getString());
                };
            }
            items.sort(internalSorter);

            groups.add(new ScoredGroup(
                    entry.getKey(),
                    items.stream().map(ScoredListing::listing).collect(Collectors.toList()),
                    groupScore,
                    minPrice,
                    maxPrice,
                    totalStock
            ));
        }

        Comparator<ScoredGroup> groupComparator;
        if (!fuzzyQuery.isBlank()) {
            groupComparator = Comparator.comparingInt(ScoredGroup::totalScore).reversed();
        } else {
            groupComparator = switch (sort) {
                case PRICE_LOW_HIGH -> Comparator.comparingDouble(ScoredGroup::minPrice);
                // Ascending price uses a group's cheapest listing and descending uses its dearest,
                // so a group priced 3 and 8 ranks at 3 going up and at 8 going down.
                case PRICE_HIGH_LOW -> Comparator.comparingDouble(ScoredGroup::maxPrice).reversed();
                case STOCK_HIGH_LOW -> Comparator.comparingInt(ScoredGroup::totalStock).reversed();
                // Owner names compare by plain String order, which is case-sensitive.
                default -> Comparator.comparing(ScoredGroup::ownerName);
            };
        }

        groups.sort(groupComparator);

        int totalGroups = groups.size();
        // Clamping keeps subList in range: with 5 groups, offset 7 becomes 5 and yields an empty
        // page, while offset 2 with limit 10 gives a limit of 3 and returns groups 2 to 4.
        int safeOffset = Math.max(0, Math.min(groupOffset, totalGroups));
        int safeLimit = Math.min(groupLimit, totalGroups - safeOffset);

        // Only the owner name and ordered listings reach the result; scores and price and stock
        // totals are dropped.
        List<ShopResultGroup> slicedGroups = safeOffset >= totalGroups
                ? Collections.emptyList()
                : groups.subList(safeOffset, safeOffset + safeLimit).stream()
                .map(g -> new ShopResultGroup(g.ownerName, g.items)).toList();

        return new GroupedSearchResult(totalGroups, slicedGroups);
    }
}
