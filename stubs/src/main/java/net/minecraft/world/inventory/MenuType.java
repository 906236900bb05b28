// Stand-in for Minecraft's MenuType: only the members this project calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
