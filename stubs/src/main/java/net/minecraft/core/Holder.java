// Stand-in for Minecraft's Holder: only the members this project calls.
package net.minecraft.core;

public class Holder<T> {
    public static class Reference {
    }
}
