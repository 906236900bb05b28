// Stand-in for Minecraft's StringRepresentable: only the members this project calls.
package net.minecraft.util;

/** A value with a lower-case name used in data (block state values...). */
public interface StringRepresentable {
    String getSerializedName();
}
