// Stand-in for Minecraft's GameConfig: only the members this project calls.
package net.minecraft.client.main;

public class GameConfig {
}
