// Stand-in for NeoForge's IItemHandler: only the members this project calls.
package net.neoforged.neoforge.items;

public class IItemHandler {
}
