// Stand-in for Minecraft's NbtIo: only the members this project calls.
package net.minecraft.nbt;

public class NbtIo {
}
