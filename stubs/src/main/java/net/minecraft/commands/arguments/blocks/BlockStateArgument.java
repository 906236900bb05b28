// Stand-in for Minecraft's BlockStateArgument: only the members this project calls.
package net.minecraft.commands.arguments.blocks;

public class BlockStateArgument {
}
