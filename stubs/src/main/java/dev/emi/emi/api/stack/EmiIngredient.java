// Stand-in for EMI's EmiIngredient: only the members this project calls.
package dev.emi.emi.api.stack;

import java.util.List;

/** Something recipes accept: one or more stacks. */
public interface EmiIngredient {
    List<EmiStack> getEmiStacks();
}
