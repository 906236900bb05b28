// Stand-in for Minecraft's ResourceManagerReloadListener: only the members this project calls.
package net.minecraft.server.packs.resources;

public class ResourceManagerReloadListener {
}
