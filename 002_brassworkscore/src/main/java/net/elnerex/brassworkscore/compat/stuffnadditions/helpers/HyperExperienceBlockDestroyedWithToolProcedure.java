package net.elnerex.brassworkscore.compat.stuffnadditions.helpers;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Drops experience at a block broken with a hyper experience tool.
 */
public class HyperExperienceBlockDestroyedWithToolProcedure {
    /**
     * Each broken block drops between MIN_XP and MAX_XP experience points.
     */
    private static final int MIN_XP = 2;
    private static final int MAX_XP = 4;

    /**
     * x, y and z are the block's corner, which is why 0.5 is added on each axis.
     */
    public static void execute(LevelAccessor world, double x, double y, double z) {
        // Orbs only exist on the server; the client call does nothing.
        if (world instanceof ServerLevel level) {
            // nextInt is exclusive, so nextInt(4 - 2 + 1) gives 0 to 2 and amount is 2, 3 or 4,
            // with MAX_XP included.
            int amount = MIN_XP + level.getRandom().nextInt(MAX_XP - MIN_XP + 1);
            // The orb appears in the centre of the broken block.
            ExperienceOrb.award(level, new Vec3(x + 0.5, y + 0.5, z + 0.5), amount);
        }
    }
}
