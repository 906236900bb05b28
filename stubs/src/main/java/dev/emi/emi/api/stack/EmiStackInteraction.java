// Stand-in for EMI's EmiStackInteraction: only the members this project calls.
package dev.emi.emi.api.stack;

/** The stack under the mouse, if any. */
public class EmiStackInteraction {
    public static final EmiStackInteraction EMPTY = new EmiStackInteraction(null);

    private final EmiIngredient stack;

    public EmiStackInteraction(EmiIngredient stack) {
        this.stack = stack;
    }

    public EmiIngredient getStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack == null || stack.getEmiStacks().isEmpty();
    }
}
