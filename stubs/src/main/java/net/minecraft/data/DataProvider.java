// Stand-in for Minecraft's DataProvider: only the members this project calls.
package net.minecraft.data;

public interface DataProvider {
}
