/*
 * Gives every dropped item entity an owner UUID and an owner name, set together through setOwner
 * and read through the two getters. Both values are written to the entity's save data after
 * vanilla's fields and read back after vanilla's load. A value is written only when it is
 * non-null, and overwritten on load only when its key exists, so unowned items add no tags.
 */
package net.elnerex.brassworkscore.mixin.feature;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.elnerex.brassworkscore.compat.immersiveaircraft.IOwnableEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects to the {@link ItemEntity} to make it an {@link IOwnableEntity}, keeping its owner in the save data.
 */
@Mixin(ItemEntity.class)
public class MixinItemEntity implements IOwnableEntity {

    /**
     * Null until setOwner is called or a saved owner is loaded.
     */
    @Unique
    private UUID brassworks$ownerUUID;

    @Unique
    private String brassworks$ownerName;

    @Override
    public void brassworks$setOwner(UUID uuid, String name) {
        this.brassworks$ownerUUID = uuid;
        this.brassworks$ownerName = name;
    }

    @Override
    @Nullable
    public UUID brassworks$getOwnerUUID() {
        return this.brassworks$ownerUUID;
    }

    @Override
    @Nullable
    public String brassworks$getOwnerName() {
        return this.brassworks$ownerName;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void brassworks$saveOwnerData(CompoundTag pCompound, CallbackInfo ci) {
        // The null check skips the key entirely, because putUUID cannot store a null.
        if (this.brassworks$ownerUUID != null) {
            pCompound.putUUID("BrassworksOwner", this.brassworks$ownerUUID);
        }
        if (this.brassworks$ownerName != null) {
            pCompound.putString("BrassworksOwnerName", this.brassworks$ownerName);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void brassworks$loadOwnerData(CompoundTag pCompound, CallbackInfo ci) {
        // hasUUID checks for the int-array form that putUUID writes, so a differently typed tag
        // under this key is ignored.
        if (pCompound.hasUUID("BrassworksOwner")) {
            this.brassworks$ownerUUID = pCompound.getUUID("BrassworksOwner");
        }
        // Unlike the UUID check, contains accepts a tag of any type under this key.
        if (pCompound.contains("BrassworksOwnerName")) {
            this.brassworks$ownerName = pCompound.getString("BrassworksOwnerName");
        }
    }

}
