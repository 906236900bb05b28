// Stand-in for Minecraft's CommonComponents: only the members this project calls.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component EMPTY = Component.empty();
    public static final Component GUI_DISCONNECT = Component.translatable("menu.disconnect");
}
