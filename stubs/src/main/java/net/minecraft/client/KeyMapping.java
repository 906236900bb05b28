// Stand-in for Minecraft's KeyMapping: only the members this project calls.
package net.minecraft.client;

public class KeyMapping {
}
