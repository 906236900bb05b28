// Stand-in for Minecraft's NbtUtils: only the members this project calls.
package net.minecraft.nbt;

public class NbtUtils {
}
