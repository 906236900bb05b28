package net.elnerex.brassworkscore.compat.stuffnadditions.helpers;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Drops experience at a mob hit with a hyper experience tool.
 */
public class HyperExperienceLivingEntityIsHitWithToolProcedure {
    /**
     * Each hit drops between MIN_XP and MAX_XP experience points.
     */
    private static final int MIN_XP = 3;
    private static final int MAX_XP = 6;

    public static void execute(LevelAccessor world, LivingEntity entity) {
        // A null entity drops nothing, on either side.
        if (entity == null) return;
        // Orbs only exist on the server; the client call does nothing.
        if (world instanceof ServerLevel level) {
            // nextInt(6 - 3 + 1) gives 0 to 3, so amount is 3 to 6, with MAX_XP included.
            int amount = MIN_XP + level.getRandom().nextInt(MAX_XP - MIN_XP + 1);
            ExperienceOrb.award(level, entity.position(), amount);
        }
    }
}
