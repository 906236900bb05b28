// Stand-in for NeoForge's EventBusSubscriber: only the members this project calls.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
}
