// Stand-in for Minecraft's PlayerSkin: only the members this project calls.
package net.minecraft.client.resources;

public class PlayerSkin {
}
