// Stand-in for NeoForge's ItemModelProvider: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

public class ItemModelProvider {
}
