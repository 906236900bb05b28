// Stand-in for NeoForge's BlockEvent: only the members this project calls.
package net.neoforged.neoforge.event.level;

public class BlockEvent {
    public static class BreakEvent {
    }
}
