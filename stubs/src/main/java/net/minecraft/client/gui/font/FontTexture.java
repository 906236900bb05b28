// Stand-in for Minecraft's FontTexture: only the members this project calls.
package net.minecraft.client.gui.font;

public class FontTexture {
}
