// Stand-in for Minecraft's WorldVersion: only the members this project calls.
package net.minecraft;

/** The game version a data generator stamps its cache with. */
public interface WorldVersion {
}
