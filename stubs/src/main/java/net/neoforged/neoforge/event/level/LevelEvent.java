// Stand-in for NeoForge's LevelEvent: only the members this project calls.
package net.neoforged.neoforge.event.level;

public class LevelEvent {
    public static class Load {
    }
    public static class Save {
    }
    public static class Unload {
    }
}
