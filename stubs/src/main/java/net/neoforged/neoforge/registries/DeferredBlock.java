// Stand-in for NeoForge's DeferredBlock: only the members this project calls.
package net.neoforged.neoforge.registries;

public class DeferredBlock<T> {
}
