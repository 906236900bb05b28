// Stand-in for Minecraft's LocalPlayer: only the members this project calls.
package net.minecraft.client.player;

public class LocalPlayer {
}
