// Stand-in for Minecraft's MenuProvider: only the members this project calls.
package net.minecraft.world;

public class MenuProvider {
}
