// Stand-in for Minecraft's ServerStatusPinger: only the members this project calls.
package net.minecraft.client.multiplayer;

public class ServerStatusPinger {
}
