// Stand-in for Minecraft's PlayerList: only the members this project calls.
package net.minecraft.server.players;

public class PlayerList {
}
