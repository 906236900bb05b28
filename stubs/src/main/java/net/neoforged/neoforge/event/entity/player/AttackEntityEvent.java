// Stand-in for NeoForge's AttackEntityEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.player;

public class AttackEntityEvent {
}
