// Stand-in for Minecraft's BlockTags: only the members this project calls.
package net.minecraft.tags;

public class BlockTags {
}
