// Stand-in for Create Stuff 'N Additions' BrassEncasedPropelerBodyTickEventProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

/** Each tick the worn propeller is on: while the stack's "isFlying" flag is set, sneaking holds height, otherwise the wearer climbs. */
public class BrassEncasedPropelerBodyTickEventProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
        if (entity == null || itemstack == null) return;
        if (!itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("isFlying")) return;
        Vec3 motion = entity.getDeltaMovement();
        entity.setDeltaMovement(motion.x, entity.isShiftKeyDown() ? 0 : 0.25, motion.z);
    }
}
