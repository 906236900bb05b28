// Stand-in for Minecraft's BuiltInRegistries: only the members this project calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
