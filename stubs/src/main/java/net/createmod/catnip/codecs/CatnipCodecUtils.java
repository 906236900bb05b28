// Stand-in for Catnip's CatnipCodecUtils: only the members this project calls.
package net.createmod.catnip.codecs;

public class CatnipCodecUtils {
}
