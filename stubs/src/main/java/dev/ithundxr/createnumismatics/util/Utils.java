// Stand-in for Numismatics' Utils: only the members this project calls.
package dev.ithundxr.createnumismatics.util;

public class Utils {
}
