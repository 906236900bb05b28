// Stand-in for Minecraft's TickTask: only the members this project calls.
package net.minecraft.server;

public class TickTask {
}
