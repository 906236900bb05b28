// Stand-in for Create's IWrenchable: only the members this project calls.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A block the wrench acts on; sneak-wrenching picks it up into the player's inventory. */
public interface IWrenchable {
    default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Gives the block's own item, where Create gives its loot drops.
        if (player != null && !player.isCreative())
            player.getInventory().placeItemBackInInventory(new ItemStack(state.getBlock().asItem()));
        level.removeBlock(pos, false);
        playRemoveSound(level, pos);
        return InteractionResult.SUCCESS;
    }

    /** Sounds do nothing in the stand-in host. */
    default void playRemoveSound(Level level, BlockPos pos) {
    }
}
