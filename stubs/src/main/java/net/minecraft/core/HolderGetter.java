// Stand-in for Minecraft's HolderGetter: only the members this project calls.
package net.minecraft.core;

public class HolderGetter<T> {
}
