// Stand-in for Minecraft's ClientboundPlayerInfoRemovePacket: only the members this project calls.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerInfoRemovePacket {
}
