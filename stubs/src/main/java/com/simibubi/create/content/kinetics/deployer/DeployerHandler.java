// Stand-in for Create's DeployerHandler: only the members this project calls.
package com.simibubi.create.content.kinetics.deployer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

/** What a deployer does when it extends: punch or use its held item at the clicked position. */
public class DeployerHandler {
    public enum Mode {
        PUNCH, USE
    }

    /** USE: uses the held item (its cooldown starts); PUNCH: swings. */
    public static void activate(DeployerFakePlayer player, Vec3 vec, BlockPos clickedPos, Vec3 extensionVector, Mode mode) {
        if (mode == Mode.USE) {
            if (!player.getMainHandItem().isEmpty())
                player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        } else {
            player.swing(InteractionHand.MAIN_HAND);
        }
    }
}
