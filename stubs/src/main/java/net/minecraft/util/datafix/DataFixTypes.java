// Stand-in for Minecraft's DataFixTypes: only the members this project calls.
package net.minecraft.util.datafix;

/** Which data upgrader applies to a saved file (no upgrading happens here). */
public enum DataFixTypes {
    LEVEL,
    PLAYER,
    SAVED_DATA_COMMAND_STORAGE
}
