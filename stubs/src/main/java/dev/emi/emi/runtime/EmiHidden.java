// Stand-in for EMI's EmiHidden: only the members this project calls.
package dev.emi.emi.runtime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import dev.emi.emi.api.stack.EmiStack;

/** Stacks hidden from EMI's index: those any plugin filter matches. */
public class EmiHidden {
    public static final List<Predicate<EmiStack>> pluginDisabledFilters = new CopyOnWriteArrayList<>();

    public static boolean isDisabled(EmiStack stack) {
        for (Predicate<EmiStack> filter : pluginDisabledFilters)
            if (filter.test(stack)) return true;
        return false;
    }
}
