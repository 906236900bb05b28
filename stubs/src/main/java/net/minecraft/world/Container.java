// Stand-in for Minecraft's Container: only the members this project calls.
package net.minecraft.world;

public class Container {
}
