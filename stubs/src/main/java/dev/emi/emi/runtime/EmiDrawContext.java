// Stand-in for EMI's EmiDrawContext: only the members this project calls.
package dev.emi.emi.runtime;

public class EmiDrawContext {
}
