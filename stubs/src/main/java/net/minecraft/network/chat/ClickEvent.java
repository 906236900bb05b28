// Stand-in for Minecraft's ClickEvent: only the members this project calls.
package net.minecraft.network.chat;

public class ClickEvent {
}
