// Stand-in for Catnip's FontHelper: only the members this project calls.
package net.createmod.catnip.lang;

public class FontHelper {
}
