// Stand-in for NeoForge's ModListScreen: only the members this project calls.
package net.neoforged.neoforge.client.gui;

public class ModListScreen {
}
