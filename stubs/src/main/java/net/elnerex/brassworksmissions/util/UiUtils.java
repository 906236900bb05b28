// Stand-in for Brassworks Missions' (the maker's other mod) UiUtils: only the members this project calls.
package net.elnerex.brassworksmissions.util;

public class UiUtils {
}
