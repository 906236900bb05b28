// Stand-in for Minecraft's GuiMessageTag: only the members this project calls.
package net.minecraft.client;

/** The marker drawn beside a chat message (system, not secure...). */
public record GuiMessageTag(int indicatorColor, String logTag) {
}
