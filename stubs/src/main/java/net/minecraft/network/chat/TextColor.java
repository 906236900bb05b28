// Stand-in for Minecraft's TextColor: only the members this project calls.
package net.minecraft.network.chat;

public class TextColor {
}
