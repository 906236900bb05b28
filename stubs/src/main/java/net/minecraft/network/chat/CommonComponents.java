// Stand-in for Minecraft's CommonComponents: only the members this project calls.
package net.minecraft.network.chat;

public class CommonComponents {
}
