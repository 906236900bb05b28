// Stand-in for NeoForge's TagsUpdatedEvent: only the members this project calls.
package net.neoforged.neoforge.event;

public class TagsUpdatedEvent {
}
