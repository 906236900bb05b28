package net.elnerex.brassworkscore.mixin.stuffnaddition;

import net.mcreator.createstuffadditions.procedures.FlyingOnKeyPressedProcedure;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the jetpack flying keybind event.
 * <p>
 * If the jetpack in the chest slot is in mode 2, cancel the key press event.
 */

@Mixin(FlyingOnKeyPressedProcedure.class)
public class JetpackKeyMixin {

    /**
     * Runs before the key procedure, so in mode 2 the flying key press has no effect at all.
     */
    @Inject(
            method = "execute(Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void interceptKeyPress(Entity entity, CallbackInfo ci) {
        // Non-living entities have no chest slot to read, so the procedure runs unchanged.
        if (!(entity instanceof LivingEntity living)) return;

        // Get the jetpack from the chest slot.
        ItemStack stack = living.getItemBySlot(EquipmentSlot.CHEST);

        // Read the mode directly from the item's component data
        int mode = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("JetpackMode");

        // A missing tag or missing mode reads as 0, so only an explicit mode 2 blocks the key.
        if (mode == 2) {
            ci.cancel();
        }
    }
}
