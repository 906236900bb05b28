/*
 * Records which player put a package entity into the world. Placing a package on a block and
 * releasing a thrown package both reach Level.addFreshEntity. Those calls are redirected so the
 * new entity gets the player's UUID and scoreboard name before it is added. A package made from a
 * dropped item entity is tagged after createEntity returns, using the item's thrower.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.box.PackageItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.compat.immersiveaircraft.IOwnableEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PackageItem.class)
public class MixinPackageItem {

    @Redirect(method = "useOn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean brassworks$interceptPlacedPackage(Level levelInstance, Entity entity, UseOnContext context) {
        // getPlayer can be null here; the package is then added without an owner.
        if (entity instanceof IOwnableEntity ownable && context.getPlayer() != null) {
            ownable.brassworks$setOwner(context.getPlayer().getUUID(), context.getPlayer().getScoreboardName());
        }
        // A redirect replaces the call entirely, so the original add must still happen here, and
        // its boolean result is passed back to useOn.
        return levelInstance.addFreshEntity(entity);
    }

    @Redirect(method = "releaseUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean brassworks$interceptThrownPackage(Level levelInstance, Entity entity, ItemStack stack, Level world, LivingEntity livingEntity, int ticks) {
        // If the entity releasing the item is not a player, the package is left without an owner.
        if (entity instanceof IOwnableEntity ownable && livingEntity instanceof Player player) {
            ownable.brassworks$setOwner(player.getUUID(), player.getScoreboardName());
        }
        return levelInstance.addFreshEntity(entity);
    }

    @Inject(method = "createEntity", at = @At("RETURN"))
    private void brassworks$interceptDroppedPackage(Level world, Entity location, ItemStack itemstack, CallbackInfoReturnable<Entity> cir) {
        Entity returnedEntity = cir.getReturnValue();
        if (returnedEntity instanceof IOwnableEntity ownable && location instanceof ItemEntity itemEntity) {
            // The item entity's owner is the entity that threw it, if any; an item dropped with no
            // thrower gives an ownerless package.
            Entity thrower = itemEntity.getOwner();
            if (thrower instanceof Player player) {
                ownable.brassworks$setOwner(player.getUUID(), player.getScoreboardName());
            }
        }
    }
}
