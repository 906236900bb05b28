// Stand-in for Numismatics' NumismaticsItems: only the members this project calls.
package dev.ithundxr.createnumismatics.registry;

public class NumismaticsItems {
}
