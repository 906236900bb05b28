// Stand-in for NeoForge's DeferredItem: only the members this project calls.
package net.neoforged.neoforge.registries;

public class DeferredItem<T> {
}
