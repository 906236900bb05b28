// Stand-in for NeoForge's PlayerEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
    public static class PlayerLoggedInEvent {
    }
    public static class PlayerLoggedOutEvent {
    }
}
