// Stand-in for Minecraft's ServerSelectionList: only the members this project calls.
package net.minecraft.client.gui.screens.multiplayer;

public class ServerSelectionList {
    public static class Entry {
    }
    public static class OnlineServerEntry {
    }
}
