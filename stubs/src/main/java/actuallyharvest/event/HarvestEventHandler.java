// Stand-in for Actually Harvest's HarvestEventHandler: only the members this project calls.
package actuallyharvest.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Right-clicking a fully grown crop harvests it and replants it at age 0. */
public class HarvestEventHandler {
    public static ClickResult rightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)) return ClickResult.pass();
        if (!level.isClientSide) {
            level.destroyBlock(pos, true, player);
            level.setBlock(pos, crop.getStateForAge(0), 3);
        }
        return ClickResult.success();
    }
}
