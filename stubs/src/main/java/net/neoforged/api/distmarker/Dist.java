// Stand-in for NeoForge's Dist: only the members this project calls.
package net.neoforged.api.distmarker;

public class Dist {
}
