// Stand-in for NeoForge's MobSpawnEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

public class MobSpawnEvent {
    public static class SpawnPlacementCheck {
    }
}
