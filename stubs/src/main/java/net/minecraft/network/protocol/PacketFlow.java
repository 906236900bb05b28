// Stand-in for Minecraft's PacketFlow: only the members this project calls.
package net.minecraft.network.protocol;

public class PacketFlow {
}
