// Stand-in for Minecraft's IoSupplier: only the members this project calls.
package net.minecraft.server.packs.resources;

public class IoSupplier<T> {
}
