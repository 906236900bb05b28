// Stand-in for Minecraft's JukeboxSong: only the members this project calls.
package net.minecraft.world.item;

public class JukeboxSong {
}
