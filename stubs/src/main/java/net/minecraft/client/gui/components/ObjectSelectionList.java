// Stand-in for Minecraft's ObjectSelectionList: only the members this project calls.
package net.minecraft.client.gui.components;

public class ObjectSelectionList<T> {
}
