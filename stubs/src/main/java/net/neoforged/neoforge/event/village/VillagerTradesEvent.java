// Stand-in for NeoForge's VillagerTradesEvent: only the members this project calls.
package net.neoforged.neoforge.event.village;

public class VillagerTradesEvent {
}
