// Stand-in for NeoForge's ClientChatEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** The local player is about to send a chat message; cancelling keeps it from being sent. */
public class ClientChatEvent extends Event implements ICancellableEvent {
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
