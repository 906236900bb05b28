// Stand-in for Minecraft's ServerAddress: only the members this project calls.
package net.minecraft.client.multiplayer.resolver;

public class ServerAddress {
}
