// Stand-in for Minecraft's BlockStateArgument: only the members this project calls.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A block id of the block registry (block state properties in {@code [...]} are not read). */
public class BlockStateArgument implements ArgumentType<BlockInput> {
    public BlockStateArgument(CommandBuildContext context) {
    }

    public static BlockStateArgument block(CommandBuildContext context) {
        return new BlockStateArgument(context);
    }

    public static BlockInput getBlock(CommandContext<?> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocationArgument.readId(reader);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Unknown block type '" + id + "'")).createWithContext(reader);
        }
        // This is always the default state, and block entity NBT in braces is not read, unlike
        // Minecraft's argument.
        return new BlockInput(BuiltInRegistries.BLOCK.get(id).defaultBlockState());
    }
}
