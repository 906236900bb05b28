// Stand-in for Simple Discord Link's DiscordMessage: only the members this project calls.
package com.hypherionmc.sdlink.api.messaging.discord;

/** A message to post to Discord; its text is taken from the builder. */
public class DiscordMessage {
    private final String message;

    public DiscordMessage(DiscordMessageBuilder builder) {
        this.message = builder.getMessage();
    }

    public String getMessage() {
        return message;
    }
}
