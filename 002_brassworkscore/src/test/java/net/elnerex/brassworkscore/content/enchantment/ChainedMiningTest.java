/*
 * Binds green wool into the c:ores tag and lays out a row of blocks. It then posts a block break
 * event for the host player holding a crossbow, first without and then with Chained Mining.
 * Unenchanted, the event is left alone; enchanted, the mod cancels it and breaks the matching
 * blocks that touch the start block. The test checks which blocks became air and the tool damage,
 * then clears the blocks, the hand and the tag binding.
 */
package net.elnerex.brassworkscore.content.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** A tool with Chained Mining breaks the ore's touching blocks of the same kind within its reach. */
class ChainedMiningTest extends HostTest {
    /**
     * The common c:ores block tag, which the mod checks to tell whether a broken block is an ore.
     */
    private static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores"));

    @Test
    void anOreBreakTakesTheTouchingVeinWithinReach() {
        ServerLevel level = host.server.overworld();
        // A data pack lists green wool as an ore (wool needs no particular tool).
        ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTags(Map.of(ORES, List.of(BuiltInRegistries.BLOCK.wrapAsHolder(Blocks.GREEN_WOOL))));
        BlockPos start = new BlockPos(500, 40, 500);
        // Traced from start (500,40,500): +1 x touches start, +1 x +1 y touches that, +3 x is cut
        // off by air at +2, and -1 x is stone; so the first three should break.
        List<BlockPos> vein = List.of(start, start.offset(1, 0, 0), start.offset(1, 1, 0), start.offset(3, 0, 0), start.offset(-1, 0, 0));
        // Only the -1 x block has x below 500, so it alone is stone.
        for (BlockPos pos : vein) level.setBlockAndUpdate(pos, (pos.getX() < 500 ? Blocks.STONE : Blocks.GREEN_WOOL).defaultBlockState());
        ItemStack pick = new ItemStack(Items.CROSSBOW);
        // Without the enchantment the mod leaves the event uncanceled, and posting the event alone
        // breaks nothing.
        assertFalse(breakAt(level, vein.get(3), pick));
        pick.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(ModEnchantments.CHAINED_MINING).orElseThrow(), 1);

        assertTrue(breakAt(level, start, pick));
        assertEquals(List.of(true, true, true, false, false), vein.stream().map(pos -> level.getBlockState(pos).isAir()).toList());
        // The damage equals the three blocks broken.
        assertEquals(3, host.player.getMainHandItem().getDamageValue());
        for (BlockPos pos : vein) level.removeBlock(pos, false);
        // Empties the hand so later tests do not hold the enchanted crossbow.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTags(Map.of(ORES, List.of()));
    }

    /** The player breaks the block holding the tool; true when the mod took the break over. */
    private static boolean breakAt(ServerLevel level, BlockPos pos, ItemStack tool) {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        // Posting the event skips the game's own break; a canceled event means the mod did the
        // breaking itself.
        return NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), host.player)).isCanceled();
    }
}
