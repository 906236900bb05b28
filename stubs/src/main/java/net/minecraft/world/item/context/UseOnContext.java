// Stand-in for Minecraft's UseOnContext: only the members this project calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
