// Stand-in for Minecraft's HolderLookup: only the members this project calls.
package net.minecraft.core;

public class HolderLookup {
    public static class Provider {
    }
}
