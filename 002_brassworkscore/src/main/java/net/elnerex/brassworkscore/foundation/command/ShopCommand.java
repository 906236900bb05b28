/*
 * Registers the operator command "brassshop scan <radiusChunks> [center]". It runs ShopScanner
 * over a square of chunks and reports how long the scan took and how many listings MarketDirectory
 * then holds. The centre chunk comes from an x/z block position when one is given, or from the
 * command source's position otherwise. The scan runs on the calling thread, so the timing covers
 * the whole scan.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec2;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.content.shop.data.ShopScanner;

public class ShopCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("brassshop")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("scan")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("radiusChunks", IntegerArgumentType.integer(1, 250))
                                .executes(ctx -> runScan(ctx, false))
                                .then(Commands.argument("center", Vec2Argument.vec2())
                                        .executes(ctx -> runScan(ctx, true))
                                )
                        )
                )
        );
    }

    /**
     * hasCenter tells which branch matched, because reading the "center" argument when it was not
     * given would throw.
     */
    private static int runScan(CommandContext<CommandSourceStack> ctx, boolean hasCenter) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerLevel world = source.getLevel();
        int radius = IntegerArgumentType.getInteger(ctx, "radiusChunks");

        ChunkPos center;
        if (hasCenter) {
            // Vec2Argument gives x and z as the vector's x and y, so c.y is used as the block z.
            Vec2 c = Vec2Argument.getVec2(ctx, "center");
            // The block y is 0 because only the column matters for the chunk; for example x 100.5,
            // z -37 becomes block (100, 0, -37) and then chunk (6, -3).
            center = new ChunkPos(BlockPos.containing(c.x, 0, c.y));
        } else {
            // Uses the source's exact position, so running from the console uses the console's
            // position.
            center = new ChunkPos(BlockPos.containing(source.getPosition()));
        }

        source.sendSuccess(() -> Component.literal("Scanning " + radius + " chunks around " + center + "...").withStyle(ChatFormatting.GRAY), true);

        long start = System.currentTimeMillis();
        
        ShopScanner.scanChunks(world, center, radius);
        
        long duration = System.currentTimeMillis() - start;
        
        // The count is the directory's total listing size after the scan, not a number returned by
        // scanChunks.
        int count = MarketDirectory.getInstance().getListings().size();
        
        source.sendSuccess(() -> Component.literal("Scan finished in " + duration + "ms. Found " + count + " shops.").withStyle(ChatFormatting.GREEN), true);

        return 1;
    }
}
