/*
 * Adds a claim check to Create's cardboard sword handler, running just after that handler cancels
 * the attack event. On the server only, if the target is a living entity other than a package or a
 * player, the claim owner at the target's block is looked up. When that owner differs from the
 * attacker, the callback is cancelled, so the rest of the original handler is skipped.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.equipment.tool.CardboardSwordItem;
import com.simibubi.create.content.logistics.box.PackageEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CardboardSwordItem.class)
public class CardboardSwordClaimMixin {

    @Inject(method = "cardboardSwordsCannotHurtYou", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/event/entity/player/AttackEntityEvent;setCanceled(Z)V", shift = At.Shift.AFTER), cancellable = true, remap = false)
    private static void brassworks$checkClaimPermissions(AttackEntityEvent event, CallbackInfo ci) {
        Player attacker = event.getEntity();
        if (attacker.level().isClientSide()) return;

        if (event.getTarget() instanceof LivingEntity target) {
            if ((Object) target instanceof PackageEntity) {
                return;
            }
            if (target instanceof Player) {
                return;
            }

            BlockPos pos = target.blockPosition();

            UUID claimOwner = OpenPACHelper.getClaimOwner(attacker.level(), pos);

            // A null owner means the block is not claimed, so attacks on unclaimed land, and in
            // the attacker's own claims, leave the original handler to continue.
            if (claimOwner != null && !claimOwner.equals(attacker.getUUID())) {
                ci.cancel();
            }
        }
    }
}
