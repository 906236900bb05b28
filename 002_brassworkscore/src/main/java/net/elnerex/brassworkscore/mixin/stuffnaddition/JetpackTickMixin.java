package net.elnerex.brassworkscore.mixin.stuffnaddition;

import net.mcreator.createstuffadditions.procedures.AndesitePropelerBodyTickEventProcedure;
import net.mcreator.createstuffadditions.procedures.BrassEncasedPropelerBodyTickEventProcedure;
import net.mcreator.createstuffadditions.procedures.CopperPropelerBodyTickEventProcedure;
import net.mcreator.createstuffadditions.procedures.NetheriteJetpackChestplateTickEventProcedure;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the jetpack tick event.
 * <p>
 * In mode 2 the flying state is cleared and the tick is skipped; in mode 1 the sneak check always reports true.
 */

// Applies to the andesite, brass encased and copper propeller tick procedures and the netherite jetpack chestplate
@Mixin({
        // All four procedures share the same execute signature, which both injections rely on.
        AndesitePropelerBodyTickEventProcedure.class,
        BrassEncasedPropelerBodyTickEventProcedure.class,
        CopperPropelerBodyTickEventProcedure.class,
        NetheriteJetpackChestplateTickEventProcedure.class
})
public class JetpackTickMixin {

    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void interceptTickExecution(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack, CallbackInfo ci) {
        // Without an entity or item there is no mode to read, so the original procedure decides.
        if (entity == null || itemstack == null) return;

        // Read the mode directly from the item's component data
        int mode = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("JetpackMode");

        // The item flag and the entity's persistent flag are both cleared so neither the item nor
        // the player stays marked as flying after the tick is skipped.
        if (mode == 2) {
            // Forcefully shut off the item's flying state
            CustomData.update(DataComponents.CUSTOM_DATA, itemstack, tag -> tag.putBoolean("isFlying", false));
            entity.getPersistentData().putBoolean("CsaFlying", false);

            // Cancel the execution of the ticking body prop logic
            ci.cancel();
        }
    }

    // Replaces every sneak check inside execute, so in mode 1 the procedure always takes its
    // sneaking branch.
    @Redirect(
            method = "execute",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;isShiftKeyDown()Z"),
            remap = true
    )
    private static boolean forceHoverIfModeActive(Entity instance) {
        // Mode here comes from the chest slot rather than the ticking item stack, so it can differ
        // from the mode read at the head injection.
        if (instance instanceof LivingEntity living) {
            ItemStack stack = living.getItemBySlot(EquipmentSlot.CHEST);
            int mode = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("JetpackMode");

            // In mode 1 the jetpack behaves as if sneak were held
            if (mode == 1) return true;
        }
        // Any mode other than 1, and non-living entities, keep the real sneak state.
        return instance.isShiftKeyDown();
    }
}
