/*
 * Gives Create's package entity an owner, made of a UUID and a name, through the IOwnableEntity
 * interface. Both are saved in the entity's data under the keys Owner and OwnerName. The save and
 * load hooks run at the end of the entity's own methods, so they add to its data rather than
 * replace it. The package item mixin sets the owner when a player places, throws or drops a
 * package.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.box.PackageEntity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.elnerex.brassworkscore.compat.immersiveaircraft.IOwnableEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PackageEntity.class)
public class MixinPackageEntity implements IOwnableEntity {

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
    private void brassworks$saveOwnerData(CompoundTag compound, CallbackInfo ci) {
        if (brassworks$ownerUUID != null) compound.putUUID("Owner", brassworks$ownerUUID);
        if (brassworks$ownerName != null) compound.putString("OwnerName", brassworks$ownerName);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void brassworks$loadOwnerData(CompoundTag compound, CallbackInfo ci) {
        // Each key is read only when present, so packages saved without an owner leave these
        // fields untouched.
        if (compound.hasUUID("Owner")) brassworks$ownerUUID = compound.getUUID("Owner");
        if (compound.contains("OwnerName")) brassworks$ownerName = compound.getString("OwnerName");
    }
}
