// Stand-in for NeoForge's ClientChatReceivedEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class ClientChatReceivedEvent {
}
