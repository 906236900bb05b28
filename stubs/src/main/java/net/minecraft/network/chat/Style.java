// Stand-in for Minecraft's Style: only the members this project calls.
package net.minecraft.network.chat;

public class Style {
}
