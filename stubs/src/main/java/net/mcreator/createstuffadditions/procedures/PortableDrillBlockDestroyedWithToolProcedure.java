// Stand-in for Create Stuff 'N Additions' PortableDrillBlockDestroyedWithToolProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** Mining with the portable drill also breaks the 3x3 around the mined block on its horizontal plane. */
public class PortableDrillBlockDestroyedWithToolProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
        BlockPos center = BlockPos.containing(x, y, z);
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                if (dx != 0 || dz != 0)
                    world.destroyBlock(center.offset(dx, 0, dz), true, entity);
    }
}
