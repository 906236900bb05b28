// Stand-in for Minecraft's NbtAccounter: only the members this project calls.
package net.minecraft.nbt;

public class NbtAccounter {
}
