// Stand-in for Create Stuff 'N Additions' FlyingOnKeyPressedProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** The fly key toggles the worn jetpack's "isFlying" flag. */
public class FlyingOnKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity living)) return;
        ItemStack chest = living.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.isEmpty()) return;
        CustomData.update(DataComponents.CUSTOM_DATA, chest, tag -> tag.putBoolean("isFlying", !tag.getBoolean("isFlying")));
    }
}
