// Stand-in for Minecraft's DistanceManager: only the members this project calls.
package net.minecraft.server.level;

public class DistanceManager {
}
