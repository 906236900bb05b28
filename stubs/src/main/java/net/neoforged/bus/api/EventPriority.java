// Stand-in for NeoForge's EventPriority: only the members this project calls.
package net.neoforged.bus.api;

public class EventPriority {
}
