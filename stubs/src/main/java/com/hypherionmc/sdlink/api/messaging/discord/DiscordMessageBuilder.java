// Stand-in for Simple Discord Link's DiscordMessageBuilder: only the members this project calls.
package com.hypherionmc.sdlink.api.messaging.discord;

/** Builds a message for the Discord channel. */
public class DiscordMessageBuilder {
    private String message = "";

    public DiscordMessageBuilder message(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public DiscordMessage build() {
        return new DiscordMessage(this);
    }
}
