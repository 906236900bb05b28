// Stand-in for Minecraft's BlockInput: only the members this project calls.
package net.minecraft.commands.arguments.blocks;

public class BlockInput {
}
