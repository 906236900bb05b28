// Stand-in for EMI's EmiStackList: only the members this project calls.
package dev.emi.emi.registry;

public class EmiStackList {
}
