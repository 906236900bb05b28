// Stand-in for EMI's EmiScreenBase: only the members this project calls.
package dev.emi.emi.screen;

public class EmiScreenBase {
}
