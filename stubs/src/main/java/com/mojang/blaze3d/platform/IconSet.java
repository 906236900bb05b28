// Stand-in for Minecraft's (blaze3d) IconSet: only the members this project calls.
package com.mojang.blaze3d.platform;

public class IconSet {
}
