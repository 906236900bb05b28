// Stand-in for Minecraft's Util: only the members this project calls.
package net.minecraft;

public class Util {
}
