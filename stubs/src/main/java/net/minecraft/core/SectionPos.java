// Stand-in for Minecraft's SectionPos: only the members this project calls.
package net.minecraft.core;

public class SectionPos {
}
