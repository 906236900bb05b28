// Stand-in for EMI's EmiStackInteraction: only the members this project calls.
package dev.emi.emi.api.stack;

public class EmiStackInteraction {
}
