// Stand-in for Minecraft's AbstractContainerMenu: only the members this project calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
