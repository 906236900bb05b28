// Stand-in for Minecraft's ItemLore: only the members this project calls.
package net.minecraft.world.item.component;

public class ItemLore {
}
