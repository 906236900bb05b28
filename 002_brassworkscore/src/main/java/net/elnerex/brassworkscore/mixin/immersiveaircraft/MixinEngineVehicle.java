/*
 * Adds an owner UUID and an owner name to each Immersive Aircraft engine vehicle through the
 * IOwnableEntity interface, and keeps both across world saves. The restriction applies this mixin
 * only when the immersive_aircraft mod is loaded. Other code sets the pair with
 * brassworks$setOwner and reads it back through the two getters. The hooks injected into save and
 * load write both values to the entity's NBT and restore them from it.
 */
package net.elnerex.brassworkscore.mixin.immersiveaircraft;

import immersive_aircraft.entity.EngineVehicle;

import java.util.UUID;

import javax.annotation.Nullable;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.nbt.CompoundTag;
import net.elnerex.brassworkscore.compat.immersiveaircraft.IOwnableEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(
        require = @Condition("immersive_aircraft")
)
@Mixin(EngineVehicle.class)
public class MixinEngineVehicle implements IOwnableEntity {

    /**
     * Both owner fields start as null on a new vehicle. They change only through
     * brassworks$setOwner or through loading a save that holds the keys.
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
    private void brassworks$saveOwnerData(CompoundTag tag, CallbackInfo ci) {
        // A null field is not written at all, so an unowned vehicle saves neither an Owner key nor
        // an OwnerName key.
        if (this.brassworks$ownerUUID != null) {
            tag.putUUID("Owner", this.brassworks$ownerUUID);
        }
        if (this.brassworks$ownerName != null) {
            tag.putString("OwnerName", this.brassworks$ownerName);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void brassworks$loadOwnerData(CompoundTag tag, CallbackInfo ci) {
        // A missing key leaves the field as it was rather than clearing it.
        if (tag.hasUUID("Owner")) {
            this.brassworks$ownerUUID = tag.getUUID("Owner");
        }
        if (tag.contains("OwnerName")) {
            this.brassworks$ownerName = tag.getString("OwnerName");
        }
    }
}
