// Stand-in for Minecraft's ByIdMap: only the members this project calls.
package net.minecraft.util;

public class ByIdMap {
}
