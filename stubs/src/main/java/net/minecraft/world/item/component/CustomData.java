// Stand-in for Minecraft's CustomData: only the members this project calls.
package net.minecraft.world.item.component;

public class CustomData {
}
