// Stand-in for NeoForge's TagsUpdatedEvent: only the members this project calls.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/** Tags were (re)loaded: on the server from data, or on the client from the server's packet. */
public class TagsUpdatedEvent extends Event {
    private final UpdateCause updateCause;

    public TagsUpdatedEvent(UpdateCause updateCause) {
        this.updateCause = updateCause;
    }

    public UpdateCause getUpdateCause() {
        return updateCause;
    }

    public enum UpdateCause {
        SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED
    }
}
