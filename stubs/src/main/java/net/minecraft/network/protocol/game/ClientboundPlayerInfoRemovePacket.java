// Stand-in for Minecraft's ClientboundPlayerInfoRemovePacket: only the members this project calls.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

/** Removes these players from the client's tab list. */
public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
}
