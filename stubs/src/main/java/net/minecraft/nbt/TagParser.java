// Stand-in for Minecraft's TagParser: only the members this project calls.
package net.minecraft.nbt;

public class TagParser {
}
