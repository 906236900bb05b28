// Stand-in for Minecraft's PlayerFaceRenderer: only the members this project calls.
package net.minecraft.client.gui.components;

public class PlayerFaceRenderer {
}
