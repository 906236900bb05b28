// Stand-in for Supplementaries' MiscUtils: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.utils;

public class MiscUtils {
    public static class Festivity {
    }
}
