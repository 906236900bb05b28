// Stand-in for Minecraft's ChatType: only the members this project calls.
package net.minecraft.network.chat;

public class ChatType {
    public static class Bound {
    }
}
