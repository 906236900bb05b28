// Stand-in for Minecraft's DiggerItem: only the members this project calls.
package net.minecraft.world.item;

public class DiggerItem {
}
