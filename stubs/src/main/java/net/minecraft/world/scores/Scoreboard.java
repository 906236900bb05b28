// Stand-in for Minecraft's Scoreboard: only the members this project calls.
package net.minecraft.world.scores;

public class Scoreboard {
}
