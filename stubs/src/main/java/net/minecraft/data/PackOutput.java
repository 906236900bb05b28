// Stand-in for Minecraft's PackOutput: only the members this project calls.
package net.minecraft.data;

public class PackOutput {
}
