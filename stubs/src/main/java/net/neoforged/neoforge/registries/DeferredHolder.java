// Stand-in for NeoForge's DeferredHolder: only the members this project calls.
package net.neoforged.neoforge.registries;

public class DeferredHolder<T, U> {
}
