// Stand-in for Minecraft's ResourceManager: only the members this project calls.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
