/*
 * Three nested mixins share ejector ownership through IOwnedEjector. KineticBlockTracker records
 * the placing entity's UUID and name on the new block entity. EjectorEntityTracker stores those
 * fields and saves and loads them with the ejector's NBT. CardboardPlaneItemMixin passes a sender
 * name, position and an ejector flag to CourierNotificationUtil.sendPlaneNotification. A launch
 * from an ejector uses the stored owner name, and a thrown plane uses the thrower's name. An
 * ejector placed without a recorded owner reports "Unknown". The outer class only groups the
 * nested mixins.
 */
package net.elnerex.brassworkscore.mixin.cmpackagecouriers;

import com.kreidev.cmpackagecouriers.plane.CardboardPlaneItem;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.logistics.depot.EjectorBlockEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.elnerex.brassworkscore.compat.cmpackagecouriers.CourierNotificationUtil;
import net.elnerex.brassworkscore.compat.cmpackagecouriers.IOwnedEjector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tracks who placed an ejector and sends courier notifications when cardboard planes
 * are launched by hand or from an ejector.
 */
public class WeightedEjectorTrackerMixin {
    /**
     * The hook sits on KineticBlock, so it fires for every kinetic block; the IOwnedEjector check
     * below narrows it to ejectors.
     */
    @Mixin(value = KineticBlock.class, remap = false)
    public static class KineticBlockTracker {
        @Inject(method = "setPlacedBy", at = @At("TAIL"))
        public void injectPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack, CallbackInfo ci) {
            // Only the server records owners. A null placer leaves the block unowned.
            if (!level.isClientSide && placer != null) {
                BlockEntity be = level.getBlockEntity(pos);
                if (be instanceof IOwnedEjector ownedBe) {
                    // The name is copied at placement, so it stays as it was even if the player's
                    // name later changes.
                    ownedBe.brassworks$setOwner(placer.getUUID(), placer.getName().getString());
                }
            }
        }
    }

    /**
     * The class is abstract and extends BlockEntity so that setChanged and the super constructor
     * resolve at compile time. The constructor exists only for that reason.
     */
    @Mixin(value = EjectorBlockEntity.class, remap = false)
    public static abstract class EjectorEntityTracker extends BlockEntity implements IOwnedEjector {
        /**
         * Both fields stay null until setOwner runs or injectRead finds saved keys.
         */
        @Unique private UUID brassworks$ownerId;
        @Unique private String brassworks$ownerName;

        public EjectorEntityTracker(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
            super(type, pos, blockState);
        }

        @Override
        public void brassworks$setOwner(UUID id, String name) {
            this.brassworks$ownerId = id;
            this.brassworks$ownerName = name;
            // Marks the block entity dirty so the new owner is saved with the chunk.
            this.setChanged();
        }

        @Override
        public String brassworks$getOwnerName() {
            return this.brassworks$ownerName;
        }

        /**
         * Each key is written only when its field is non-null, so unowned ejectors add nothing to
         * the tag.
         */
        @Inject(method = "write", at = @At("TAIL"))
        private void injectWrite(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
            if (this.brassworks$ownerId != null) compound.putUUID("BrassOwnerId", this.brassworks$ownerId);
            if (this.brassworks$ownerName != null) compound.putString("BrassOwnerName", this.brassworks$ownerName);
        }

        /**
         * Absent keys leave the fields untouched. The key names must match those written in
         * injectWrite.
         */
        @Inject(method = "read", at = @At("TAIL"))
        private void injectRead(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
            if (compound.hasUUID("BrassOwnerId")) this.brassworks$ownerId = compound.getUUID("BrassOwnerId");
            if (compound.contains("BrassOwnerName")) this.brassworks$ownerName = compound.getString("BrassOwnerName");
        }
    }

    @Mixin(value = CardboardPlaneItem.class, remap = false)
    public static class CardboardPlaneItemMixin {
        /**
         * Runs just before the fire call, so the notification is sent before fire's boolean result
         * is known. If releaseUsing returns before reaching fire, no notification is sent.
         */
        @Inject(method = "releaseUsing", at = @At(value = "INVOKE", target = "Lcom/kreidev/cmpackagecouriers/plane/CardboardPlaneItem;fire(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/phys/Vec3;FF)Z"))
        private void onManualLaunch(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft, CallbackInfo ci) {
            if (level.isClientSide) return;
            if (entityLiving instanceof Player player) {
                // Only notify once the plane has been charged for at least 10 ticks
                if (stack.getItem().getUseDuration(stack, entityLiving) - timeLeft >= 10) {
                    // false marks a hand launch, and the player's own position is the origin.
                    CourierNotificationUtil.sendPlaneNotification(level, stack, player.getName().getString(), player.position(), false);
                }
            }
        }

        /**
         * Hooked at HEAD, so the notification goes out on every onEject call, whatever onEject
         * later returns.
         */
        @Inject(method = "onEject", at = @At("HEAD"))
        private void onEjectorLaunch(ItemStack stack, Level level, BlockPos pos, Direction facing, CallbackInfoReturnable<Boolean> cir) {
            if (level.isClientSide) return;

            // "Unknown" remains when the block entity is not owned or the stored name is null or
            // empty.
            String senderName = "Unknown";
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof IOwnedEjector owned) {
                String name = owned.brassworks$getOwnerName();
                if (name != null && !name.isEmpty()) {
                    senderName = name;
                }
            }

            // The centre of the ejector block is the launch origin, and true marks an ejector
            // launch.
            CourierNotificationUtil.sendPlaneNotification(level, stack, senderName, Vec3.atCenterOf(pos), true);
        }
    }
}
