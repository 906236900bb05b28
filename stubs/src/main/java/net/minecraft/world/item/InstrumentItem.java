// Stand-in for Minecraft's InstrumentItem: only the members this project calls.
package net.minecraft.world.item;

public class InstrumentItem {
}
