// Stand-in for Minecraft's Lighting: only the members this project calls.
package com.mojang.blaze3d.platform;

/** GUI item lighting set-up; nothing to set up without GL. */
public class Lighting {
    public static void setupFor3DItems() {
    }

    public static void setupForFlatItems() {
    }
}
