// Stand-in for Minecraft's ItemTagsProvider: only the members this project calls.
package net.minecraft.data.tags;

public class ItemTagsProvider {
}
