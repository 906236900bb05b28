// Stand-in for EMI's EmiStack: only the members this project calls.
package dev.emi.emi.api.stack;

public class EmiStack {
}
