// Stand-in for Minecraft's GlUtil: only the members this project calls.
package com.mojang.blaze3d.platform;

public class GlUtil {
    /** The GL renderer string; there is no GL context here. */
    public static String getRenderer() {
        return "None (no GL context)";
    }
}
