// Stand-in for Minecraft's SortedArraySet: only the members this project calls.
package net.minecraft.util;

public class SortedArraySet<T> {
}
