// Stand-in for Minecraft's ServerPlayerGameMode: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** A player's game mode on the server. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) return false;
        gameModeForPlayer = gameType;
        return true;
    }

    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }

    /**
     * The player right-clicks a block holding the stack: NeoForge's event first, then (unless sneaking with
     * something in hand) the block's use with the item and without it, then the item's use on the block.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        // A cancelled event gives PASS here, not its cancellation result as in NeoForge.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hitResult.getBlockPos())).isCanceled()) return InteractionResult.PASS;
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        boolean bypass = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult result = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
            if (result.consumesAction()) return result.result();
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult used = state.useWithoutItem(level, player, hitResult);
                if (used.consumesAction()) return used;
            }
        }
        // Spectators and item cooldowns are not checked here, unlike Minecraft.
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hitResult));
    }
}
