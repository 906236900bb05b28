// Stand-in for Minecraft's EntityRenderer: only the members this project calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderer {
}
