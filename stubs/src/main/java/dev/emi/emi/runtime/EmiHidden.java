// Stand-in for EMI's EmiHidden: only the members this project calls.
package dev.emi.emi.runtime;

public class EmiHidden {
}
