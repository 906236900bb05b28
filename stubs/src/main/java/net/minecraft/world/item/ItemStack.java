// Stand-in for Minecraft's ItemStack: only the members this project calls.
package net.minecraft.world.item;

public class ItemStack {
}
