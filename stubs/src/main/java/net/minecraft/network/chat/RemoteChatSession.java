// Stand-in for Minecraft's RemoteChatSession: only the members this project calls.
package net.minecraft.network.chat;

import java.util.UUID;

/** A player's signed-chat session; only its id is kept here. */
public record RemoteChatSession(UUID sessionId) {
    public record Data(UUID sessionId) {
    }
}
