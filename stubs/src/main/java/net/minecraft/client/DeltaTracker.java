// Stand-in for Minecraft's DeltaTracker: only the members this project calls.
package net.minecraft.client;

/** Frame timing handed to renderers. */
public interface DeltaTracker {
    DeltaTracker ZERO = () -> 0.0F;

    float getRealtimeDeltaTicks();
}
