// Stand-in for EMI's EmiIngredient: only the members this project calls.
package dev.emi.emi.api.stack;

public class EmiIngredient {
}
