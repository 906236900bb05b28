// Stand-in for Minecraft's TicketType: only the members this project calls.
package net.minecraft.server.level;

public class TicketType {
}
