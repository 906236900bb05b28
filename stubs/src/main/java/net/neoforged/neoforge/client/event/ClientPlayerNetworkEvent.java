// Stand-in for NeoForge's ClientPlayerNetworkEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingIn {
    }
}
