// Stand-in for Minecraft's Ticket: only the members this project calls.
package net.minecraft.server.level;

public class Ticket<T> {
}
