// Stand-in for NeoForge's IConfigScreenFactory: only the members this project calls.
package net.neoforged.neoforge.client.gui;

public class IConfigScreenFactory {
}
