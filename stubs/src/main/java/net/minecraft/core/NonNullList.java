// Stand-in for Minecraft's NonNullList: only the members this project calls.
package net.minecraft.core;

public class NonNullList<T> {
}
