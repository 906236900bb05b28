/*
 * Splits a raw search string into @tag filters and the remaining free text. Each tag, such as
 * @user:bob, @price>=10 or @item "iron ingot", is turned by its key into a lowercased string
 * filter or a number or time predicate, and is cut out of the text. What is left, with its
 * whitespace collapsed, becomes the residual query that FuzzyMatcher scores.
 */
package net.elnerex.brassworkscore.content.shop.search;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchParser {

    private static final Pattern TAG_PATTERN = Pattern.compile("@(\\w+)[:=\\s]*(?:\"([^\"]*)\"|([^@\\s]+))");
    private static final Pattern OPERATOR_PATTERN = Pattern.compile("^([<>]=?|=)?\\s*(.+)");

    /**
     * A null filter field means that filter was not given.
     */
    public record SearchCriteria(
            String residualQuery,
            String userFilter,
            String modFilter,
            String itemFilter,
            NumberPredicate stockFilter,
            NumberPredicate priceFilter,
            TimePredicate ageFilter
    ) {}

    @FunctionalInterface
    public interface NumberPredicate {
        boolean test(int val);
    }
    @FunctionalInterface
    public interface TimePredicate {
        boolean test(long timestamp);
    }

    public static SearchCriteria parse(String rawQuery) {
        if (rawQuery == null || rawQuery.isBlank()) {
            return new SearchCriteria("", null, null, null, null, null, null);
        }

        String user = null;
        String mod = null;
        String item = null;
        NumberPredicate stock = null;
        NumberPredicate price = null;
        TimePredicate age = null;

        Matcher matcher = TAG_PATTERN.matcher(rawQuery);
        StringBuilder sb = new StringBuilder(rawQuery);

        List<int[]> deletions = new ArrayList<>();

        while (matcher.find()) {
            String key = matcher.group(1).toLowerCase();
            String value = matcher.group(2) != null ? matcher.group(2) : matcher.group(3);

            if (value == null) continue;

            // A repeated key overwrites the earlier value; an unknown key sets nothing, but its
            // text is still removed below.
            switch (key) {
                case "user", "owner", "seller" -> user = value.toLowerCase();
                case "mod", "addon", "namespace" -> mod = value.toLowerCase();
                case "item", "product" -> item = value.toLowerCase();
                case "stock", "count", "amount" -> stock = parseNumber(value);
                case "price", "cost" -> price = parseNumber(value);
                case "laststocked", "age", "time" -> age = parseTime(value);
            }

            deletions.add(new int[]{matcher.start(), matcher.end()});
        }

        // Delete from the end so earlier offsets stay valid
        for (int i = deletions.size() - 1; i >= 0; i--) {
            sb.delete(deletions.get(i)[0], deletions.get(i)[1]);
        }

        // Example: "iron @user:bob  ingot" leaves "iron   ingot", which becomes "iron ingot".
        String residual = sb.toString().trim().replaceAll("\\s+", " ");

        return new SearchCriteria(residual, user, mod, item, stock, price, age);
    }

    private static NumberPredicate parseNumber(String value) {
        Matcher m = OPERATOR_PATTERN.matcher(value);
        // Only an empty value, such as an empty quoted string, fails to match, and it yields a
        // predicate that accepts everything.
        if (!m.matches()) return i -> true;

        // No operator means equality, e.g. "10" tests i == 10; a non-numeric value such as "10k"
        // lands in the catch and accepts everything.
        String op = m.group(1) == null ? "=" : m.group(1);
        String numStr = m.group(2);

        try {
            int target = Integer.parseInt(numStr);
            return switch (op) {
                case ">" -> i -> i > target;
                case ">=" -> i -> i >= target;
                case "<" -> i -> i < target;
                case "<=" -> i -> i <= target;
                default -> i -> i == target;
            };
        } catch (NumberFormatException e) {
            return i -> true;
        }
    }

    private static TimePredicate parseTime(String value) {
        Matcher m = OPERATOR_PATTERN.matcher(value);
        if (!m.matches()) return t -> true;

        String op = m.group(1) == null ? "=" : m.group(1);
        String durationStr = m.group(2).toLowerCase();

        long multiplier = 1;
        // The last character picks the unit, and a value with no suffix is taken as milliseconds;
        // example: "<2d" gives 2 × 86,400,000 = 172,800,000 ms.
        if (durationStr.endsWith("d")) multiplier = TimeUnit.DAYS.toMillis(1);
        else if (durationStr.endsWith("h")) multiplier = TimeUnit.HOURS.toMillis(1);
        else if (durationStr.endsWith("m")) multiplier = TimeUnit.MINUTES.toMillis(1);
        else if (durationStr.endsWith("s")) multiplier = TimeUnit.SECONDS.toMillis(1);

        String numOnly = durationStr.replaceAll("[^0-9]", "");
        try {
            long duration = Long.parseLong(numOnly) * multiplier;
            // The current time is fixed when the query is parsed, and ages are measured from that
            // moment.
            long now = System.currentTimeMillis();

            // Only > (older than) and < (newer than) filter; '=', '>=' and '<=' accept everything,
            // and a timestamp of 0 or less fails both comparisons.
            return switch (op) {
                case ">" -> ts -> ts > 0 && (now - ts) > duration;
                case "<" -> ts -> ts > 0 && (now - ts) < duration;
                default -> t -> true;
            };
        } catch (NumberFormatException e) {
            return t -> true;
        }
    }
}
