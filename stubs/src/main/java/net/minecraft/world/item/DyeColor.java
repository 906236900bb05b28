// Stand-in for Minecraft's DyeColor: only the members this project calls.
package net.minecraft.world.item;

public class DyeColor {
}
