// Stand-in for Minecraft's PlayerInfo: only the members this project calls.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
}
