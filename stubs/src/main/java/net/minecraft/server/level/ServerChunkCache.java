// Stand-in for Minecraft's ServerChunkCache: only the members this project calls.
package net.minecraft.server.level;

public class ServerChunkCache {
}
