// Stand-in for Numismatics' UsernameUtils: only the members this project calls.
package dev.ithundxr.createnumismatics.util;

public class UsernameUtils {
}
