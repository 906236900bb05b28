package net.elnerex.brassworkscore.content.christmas.blazeSanta;

import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.math.AngleHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the blaze head's yaw. Like Create's blaze burner head, it eases towards the nearest visible
 * player within LOOK_RANGE and holds still when nobody is near.
 */
public class BlazeSantaBlockEntity extends BlockEntity {
    /**
     * Search radius in blocks, measured from the block centre.
     */
    private static final double LOOK_RANGE = 16;

    /**
     * Yaw in degrees; the renderer reads it with partial ticks.
     */
    public final LerpedFloat headAngle = LerpedFloat.angular();

    public BlazeSantaBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Client tick: picks the yaw towards the nearest player and moves a quarter of the remaining
     * turn each tick, always the short way round.
     */
    public void tick() {
        if (level == null) return;

        // Offsets of 0.5 measure distance and angle from the middle of the block, not its corner.
        double x = worldPosition.getX() + 0.5;
        double y = worldPosition.getY() + 0.5;
        double z = worldPosition.getZ() + 0.5;
        Player player = level.getNearestPlayer(x, y, z, LOOK_RANGE, false);

        if (player != null && !player.isInvisible()) {
            double dx = player.getX() - x;
            double dz = player.getZ() - z;
            // The model's face points north (-z) at yaw 0.
            float target = AngleHelper.deg(Mth.atan2(-dx, -dz));
            float current = headAngle.getValue();
            // Wrapping takes the short way round: from 170 to a target of -170 the step is +20, so
            // the chase goes to 190, not -170.
            headAngle.chase(current + Mth.wrapDegrees(target - current), 0.25, LerpedFloat.Chaser.EXP);
        }
        // Runs even with no player near, so a turn already under way still finishes.
        headAngle.tickChaser();
    }
}
