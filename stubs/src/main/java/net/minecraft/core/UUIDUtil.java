// Stand-in for Minecraft's UUIDUtil: only the members this project calls.
package net.minecraft.core;

public class UUIDUtil {
}
