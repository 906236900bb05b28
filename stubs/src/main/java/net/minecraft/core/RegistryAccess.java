// Stand-in for Minecraft's RegistryAccess: only the members this project calls.
package net.minecraft.core;

public class RegistryAccess {
}
