// Stand-in for NeoForge's ItemModelBuilder: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

public class ItemModelBuilder {
}
