package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

/**
 * /stuck: "Teleports you if you are trapped in a claim". A player standing in a chunk claimed by
 * someone else is moved onto the surface of the nearest unclaimed chunk. Anyone may use it.
 */
public class UnstuckCommand {
    /**
     * How far out, in chunks, the search for an unclaimed chunk goes.
     */
    private static final int SEARCH_RADIUS_CHUNKS = 16;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("stuck")
                .requires(source -> source.hasPermission(0))
                .executes(context -> {
                    // The console and command blocks have no player entity, so they get the
                    // failure.
                    if (context.getSource().getEntity() instanceof ServerPlayer player) {
                        return unstuck(player);
                    }
                    context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                    return 0;
                }));
    }

    private static int unstuck(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        UUID owner = OpenPACHelper.getClaimOwner(level, player.blockPosition());
        // A null owner means unclaimed. A player standing in their own claim is refused as well.
        if (owner == null || owner.equals(player.getUUID())) {
            BrassNotifications.error("You are not inside someone else's claim.").sendTo(player);
            return 0;
        }

        BlockPos target = findNearestUnclaimedSpot(level, player);
        if (target == null) {
            BrassNotifications.error("No unclaimed spot found nearby. Please contact an admin.").sendTo(player);
            return 0;
        }

        // The teleport stays in the same level. The + 0.5 centres the player on the block, and Y
        // is the first free block above the surface.
        player.teleportTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
        BrassNotifications.success("You were moved out of the claim.").sendTo(player);
        return 1;
    }

    /**
     * Walks square rings of chunks outward from the player's chunk and, within the first ring that
     * has one, picks the unclaimed chunk whose centre is closest. The spot is the surface at the
     * chunk centre, skipped when it stands on a fluid.
     */
    private static BlockPos findNearestUnclaimedSpot(ServerLevel level, ServerPlayer player) {
        ChunkPos origin = player.chunkPosition();
        BlockPos playerPos = player.blockPosition();

        // Starts at 1, so the player's own chunk is never picked. Ring r holds 8r chunks, so up to
        // 1,088 chunks in total at radius 16.
        for (int r = 1; r <= SEARCH_RADIUS_CHUNKS; r++) {
            BlockPos best = null;
            double bestDistance = Double.MAX_VALUE;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only the ring's edge; the inside was searched in earlier rounds.
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    ChunkPos chunk = new ChunkPos(origin.x + dx, origin.z + dz);
                    int x = chunk.getMiddleBlockX();
                    int z = chunk.getMiddleBlockZ();
                    // Y is the player's, so only horizontal squared distance decides.
                    double distance = playerPos.distSqr(new BlockPos(x, playerPos.getY(), z));
                    // Chunks that cannot beat the current best skip the height and claim lookups.
                    if (distance >= bestDistance) continue;

                    // MOTION_BLOCKING counts fluids too, so this Y can sit on water or lava.
                    BlockPos spot = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
                    if (OpenPACHelper.getClaimOwner(level, spot) != null) continue;
                    // A height at the bottom of the world means the column has no blocks to stand
                    // on.
                    if (spot.getY() <= level.getMinBuildHeight()) continue;
                    if (!level.getBlockState(spot.below()).getFluidState().isEmpty()) continue;

                    best = spot;
                    bestDistance = distance;
                }
            }
            if (best != null) return best;
        }
        return null;
    }
}
