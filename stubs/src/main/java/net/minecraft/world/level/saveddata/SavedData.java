// Stand-in for Minecraft's SavedData: only the members this project calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
    public static class Factory {
    }
}
