// Stand-in for Minecraft's BootstrapContext: only the members this project calls.
package net.minecraft.data.worldgen;

public class BootstrapContext<T> {
}
