// Stand-in for Numismatics' NumismaticsDataComponents: only the members this project calls.
package dev.ithundxr.createnumismatics.registry;

public class NumismaticsDataComponents {
}
