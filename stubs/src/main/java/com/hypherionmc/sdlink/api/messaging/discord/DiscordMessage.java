// Stand-in for Simple Discord Link's DiscordMessage: only the members this project calls.
package com.hypherionmc.sdlink.api.messaging.discord;

public class DiscordMessage {
}
