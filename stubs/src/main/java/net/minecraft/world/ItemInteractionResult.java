// Stand-in for Minecraft's ItemInteractionResult: only the members this project calls.
package net.minecraft.world;

public class ItemInteractionResult {
}
