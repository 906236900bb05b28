// Stand-in for NeoForge's ServerChatEvent: only the members this project calls.
package net.neoforged.neoforge.event;

public class ServerChatEvent {
}
