// Stand-in for Minecraft's Objective: only the members this project calls.
package net.minecraft.world.scores;

public class Objective {
}
