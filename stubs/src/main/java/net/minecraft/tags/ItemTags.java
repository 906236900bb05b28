// Stand-in for Minecraft's ItemTags: only the members this project calls.
package net.minecraft.tags;

public class ItemTags {
}
