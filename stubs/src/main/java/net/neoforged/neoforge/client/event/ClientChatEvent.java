// Stand-in for NeoForge's ClientChatEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class ClientChatEvent {
}
