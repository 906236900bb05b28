/*
 * Turns one break of an ore into a vein-mining sweep when the held tool has the chained mining
 * enchantment and the server config enables it. The original break event is cancelled. A
 * breadth-first search from the broken block then destroys touching blocks of the same type,
 * collecting their drops and experience and releasing them together. A shared set of player UUIDs
 * marks who is mid-sweep, so the handler ignores further break events for that player until the
 * sweep ends.
 */
package net.elnerex.brassworkscore.content.enchantment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

@EventBusSubscriber(modid = "brassworkscore")
public class ChainedMiningHandler {

    // Hard-coded c:ores tag
    private static final TagKey<Block> ORES_TAG = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("c", "ores"));

    // Players currently vein mining; breaks triggered by the handler itself are skipped
    private static final Set<UUID> VEIN_MINING_PLAYERS = new HashSet<>();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!ServerConfig.CHAINED_MINING_ENCHANTMENT_ENABLED.get()) {
            return;
        }

		if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
		// Creative players break blocks normally, with no sweep.
		if (player.isCreative()) return;
        if (VEIN_MINING_PLAYERS.contains(player.getUUID())) return;

        ItemStack tool = player.getMainHandItem();

        // Fetch Enchantment Holder
        Optional<Holder.Reference<Enchantment>> enchantmentHolder = level.registryAccess()
                .registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ModEnchantments.CHAINED_MINING);

        // Empty when the registry holds no entry under CHAINED_MINING; the break then goes ahead
        // normally.
        if (enchantmentHolder.isEmpty()) return;

        // Check Level
        int enchantmentLevel = tool.getEnchantmentLevel(enchantmentHolder.get());
        if (enchantmentLevel <= 0) return;

        BlockState originalState = event.getState();

        // Check if the block breaking is in the correct tag and compare
        if (!originalState.is(ORES_TAG)) return;
        // Without a tool that can harvest the ore, the ordinary break is left to run.
        if (!player.hasCorrectToolForDrops(originalState)) return;

        try {
            // The finally block removes the UUID even if a break throws, so a failed sweep cannot
            // leave the player permanently skipped.
            VEIN_MINING_PLAYERS.add(player.getUUID());

            // Cancel and take control
            event.setCanceled(true);

            Block targetBlock = originalState.getBlock();
            BlockPos startPos = event.getPos();

            Queue<BlockPos> pending = new LinkedList<>();
            Set<BlockPos> visited = new HashSet<>();

            // Accumulators for event data
            List<ItemStack> totalDrops = new ArrayList<>();
            int totalExp = 0;
            int blocksBroken = 0;

            // Limits: 20 ores per level, Range 1 per level
            final int maxBlocks = 20 * enchantmentLevel;
            // Level 2 allows at most 40 blocks, all within 2 blocks of the start on every axis,
            // which is a 5×5×5 cube.
            final int maxRadius = enchantmentLevel;

            // Drops and XP are worked out from this copy, so they use the tool as it was before
            // the sweep began damaging it, even if it breaks partway through.
            ItemStack toolForDrops = tool.copy();

            // Because the event was cancelled, the start block is queued first and broken by the
            // sweep like any other block.
            pending.add(startPos);
            visited.add(startPos);

            while (!pending.isEmpty() && blocksBroken < maxBlocks) {
                BlockPos currentPos = pending.poll();
                BlockState currentState = level.getBlockState(currentPos);

                // Positions holding a different block are dequeued but neither broken nor
                // expanded, so the sweep spreads only through touching blocks of the original
                // type.
                if (currentState.is(targetBlock)) {
                    // Break block via server
                    level.destroyBlock(currentPos, false, player);

                    // Calculate EXP & Drops
                    //capture the items and EXP but drop them all at the original broken location
                    totalExp += currentState.getExpDrop(level, currentPos, level.getBlockEntity(currentPos), player, toolForDrops);
                    // currentState was read before destroyBlock, so the drops come from the ore
                    // even though the position is now air.
                    totalDrops.addAll(Block.getDrops(currentState, level, currentPos, level.getBlockEntity(currentPos), player, toolForDrops));

                    // Damage Tool
                    tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);

                    // Exhaust Player
                    player.causeFoodExhaustion(0.05F);

                    blocksBroken++;

                    // Add valid neighbors
                    for (int x = -1; x <= 1; x++) {
                        for (int y = -1; y <= 1; y++) {
                            for (int z = -1; z <= 1; z++) {
                                // Visits all 26 surrounding positions, diagonals included.
                                if (x == 0 && y == 0 && z == 0) continue;

                                BlockPos neighborPos = currentPos.offset(x, y, z);

                                // Cube/Radius Logic
                                int dist = Math.max(Math.abs(neighborPos.getX() - startPos.getX()),
                                            Math.max(Math.abs(neighborPos.getY() - startPos.getY()),
                                                     Math.abs(neighborPos.getZ() - startPos.getZ())));

                                if (dist <= maxRadius && !visited.contains(neighborPos)) {
                                    visited.add(neighborPos);
                                    pending.add(neighborPos);
                                }
                            }
                        }
                    }
                }
            }

            // Spawn Items at original location
            for (ItemStack drop : totalDrops) {
                // Every collected stack pops at the start position rather than where each ore
                // stood.
                Block.popResource(level, startPos, drop);
            }

            // Spawn XP
            if (totalExp > 0) {
                // All experience from the sweep is awarded in one call at the player's position.
                ExperienceOrb.award(level, player.position(), totalExp);
            }
        }
        finally {
            VEIN_MINING_PLAYERS.remove(player.getUUID());
        }
	}

}
