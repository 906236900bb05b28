// Stand-in for Minecraft's Instrument: only the members this project calls.
package net.minecraft.world.item;

public class Instrument {
}
