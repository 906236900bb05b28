// Stand-in for Minecraft's HolderSet: only the members this project calls.
package net.minecraft.core;

public class HolderSet<T> {
}
