/*
 * Scores how well one shop listing fits a parsed search, where 0 means the listing is excluded.
 * Owner, item and mod filters act as gates, and failing any of them returns 0. With no free text
 * left, every listing that passes the gates scores 100. Otherwise each query word is scored
 * against words from the owner name and product names, and against lore words at reduced weight. A
 * word that matches nowhere rejects the listing, and the per-word scores are summed.
 */
package net.elnerex.brassworkscore.content.shop.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.elnerex.brassworkscore.content.shop.ShopListing;

import org.apache.commons.lang3.StringUtils;

public class FuzzyMatcher {

    /**
     * Scales lore matches so the best possible lore score, 100, counts as 70 and stays below an
     * exact or prefix name match.
     */
    private static final double TOOLTIP_WEIGHT = 0.7;

    public static int calculateScore(ShopListing listing, SearchParser.SearchCriteria criteria) {
        String query = criteria.residualQuery();

        if (criteria.userFilter() != null) {
            // The filter values arrive lowercased from SearchParser, so only the owner name is
            // lowercased here; the registry id in the item check is compared as is.
            if (!listing.ownerName().toLowerCase().contains(criteria.userFilter())) return 0;
        }
        if (criteria.itemFilter() != null) {
            boolean match = listing.products().stream().anyMatch(stack -> {
                boolean nameMatch = stack.getHoverName().getString().toLowerCase().contains(criteria.itemFilter());
                String regName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                boolean idMatch = regName.contains(criteria.itemFilter());
                return nameMatch || idMatch;
            });
            if (!match) return 0;
        }
        if (criteria.modFilter() != null) {
            boolean match = listing.products().stream().anyMatch(stack -> {
                String modId = BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace();
                return modId.contains(criteria.modFilter());
            });
            if (!match) return 0;
        }

        if (query == null || query.isBlank()) return 100;

        String[] queryTokens = query.toLowerCase().trim().split("\\s+");
        int totalScore = 0;

        List<String> highPriorityTokens = new ArrayList<>();
        highPriorityTokens.addAll(Arrays.asList(listing.ownerName().toLowerCase().split("\\s+")));

        List<String> lowPriorityTokens = new ArrayList<>();

        for (ItemStack stack : listing.products()) {
            highPriorityTokens.addAll(Arrays.asList(stack.getHoverName().getString().toLowerCase().split("\\s+")));

            getTooltipSearchText(stack).forEach(line ->
                    lowPriorityTokens.addAll(Arrays.asList(line.toLowerCase().split("\\s+")))
            );
        }

        for (String qToken : queryTokens) {
            int maxNameScore = 0;
            for (String tToken : highPriorityTokens) {
                int score = getWordScore(qToken, tToken);
                if (score > maxNameScore) maxNameScore = score;
                if (maxNameScore == 100) break;
            }

            int maxTooltipScore = 0;
            for (String tToken : lowPriorityTokens) {
                int score = getWordScore(qToken, tToken);
                if (score > maxTooltipScore) maxTooltipScore = score;
                if (maxTooltipScore == 100) break;
            }

            // Example: a best name score of 60 (substring) and a best lore score of 100 give
            // max(60, 70) = 70.
            int tokenScore = Math.max(maxNameScore, (int)(maxTooltipScore * TOOLTIP_WEIGHT));

            // Every query token has to match somewhere
            if (tokenScore == 0) {
                return 0;
            }
            totalScore += tokenScore;
        }

        // Each query word adds at most 100, so the sum grows with the number of words in the
        // query.
        return totalScore;
    }

    /**
     * Only the lore component is read, not the full tooltip; an empty stack contributes no lines.
     */
    private static List<String> getTooltipSearchText(ItemStack stack) {
        List<String> tooltipLines = new ArrayList<>();
        if (stack.isEmpty()) {
            return tooltipLines;
        }
        if (stack.has(DataComponents.LORE)) {
            ItemLore lore = stack.get(DataComponents.LORE);
            if (lore != null) {
                for (Component component : lore.lines()) {
                    tooltipLines.add(component.getString());
                }
            }
        }
        return tooltipLines;
    }

    /**
     * Tiers: exact 100, prefix 80, substring 60. Otherwise, for queries of at least 3 characters,
     * an edit distance within 1 (under 6 characters) or 2 (6 or more) scores 40 minus 10 per edit.
     * Example: "ingit" against "ingot" is one edit, scoring 30.
     */
    private static int getWordScore(String query, String target) {
        if (target.equals(query)) return 100;
        if (target.startsWith(query)) return 80;
        if (target.contains(query)) return 60;

        if (query.length() >= 3) {
            int distance = StringUtils.getLevenshteinDistance(query, target);
            int allowedMistakes = query.length() < 6 ? 1 : 2;
            if (distance <= allowedMistakes) {
                return 40 - (distance * 10);
            }
        }

        return 0;
    }
}
