// Stand-in for Minecraft's ServerStatus: only the members this project calls.
package net.minecraft.network.protocol.status;

import net.minecraft.network.chat.Component;

import java.util.Optional;

/** What a server answers to a status ping: its description (MOTD) and player counts. */
public record ServerStatus(Component description, Optional<Players> players) {
    public record Players(int max, int online) {
    }
}
