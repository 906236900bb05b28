// Stand-in for EMI's EmiScreenManager: only the members this project calls.
package dev.emi.emi.screen;

public class EmiScreenManager {
}
