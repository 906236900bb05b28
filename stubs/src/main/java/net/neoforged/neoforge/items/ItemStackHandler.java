// Stand-in for NeoForge's ItemStackHandler: only the members this project calls.
package net.neoforged.neoforge.items;

public class ItemStackHandler {
}
