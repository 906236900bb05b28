// Stand-in for NeoForge's OnlyIn: only the members this project calls.
package net.neoforged.api.distmarker;

public @interface OnlyIn {
}
