// Stand-in for NeoForge's InputEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class InputEvent {
    public static class Key {
    }
}
