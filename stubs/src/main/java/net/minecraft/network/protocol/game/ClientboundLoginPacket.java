// Stand-in for Minecraft's ClientboundLoginPacket: only the members this project calls.
package net.minecraft.network.protocol.game;

/** The join-game packet; the project only names it (a mixin's parameter on handleLogin). */
public class ClientboundLoginPacket {
}
