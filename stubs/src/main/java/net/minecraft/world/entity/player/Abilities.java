// Stand-in for Minecraft's Abilities: only the members this project calls.
package net.minecraft.world.entity.player;

/** What a player may do: invulnerability, flight and instant building (creative). */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
