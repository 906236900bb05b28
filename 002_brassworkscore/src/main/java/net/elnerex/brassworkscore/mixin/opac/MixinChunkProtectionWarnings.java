/*
 * Discards the chat messages that the listed Open Parties and Claims chunk protection handlers
 * send to players. Three redirects cover the same handler list and replace each sendSystemMessage
 * call with an empty method. Only those message calls are replaced; the rest of each handler still
 * runs.
 */
package net.elnerex.brassworkscore.mixin.opac;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xaero.pac.common.server.claims.protection.ChunkProtection;

/**
 * remap is false for the class because the names in Open Parties and Claims are not remapped. The
 * targeted sendSystemMessage is a Minecraft method, so each At sets remap = true.
 */
@Mixin(value = ChunkProtection.class, remap = false)
public class MixinChunkProtectionWarnings {

    /**
     * This redirect handles calls whose receiver is typed as ServerPlayer. A call is matched by
     * the owner type it was compiled against, so each receiver type needs its own redirect. The
     * trailing * matches every overload of that handler. require = 0 lets the mixin apply even
     * when a listed method has no matching call.
     */
    @Redirect(
        method = {
            "onBlockAccess", 
            "onBlockInteraction*", 
            "onChorusFruitTeleport", 
            "onCreateGlueEntity", 
            "onCreateGlueSelection",
            "onEntityInteraction*",
            "onItemRightClick",
            "onProjectileBlockImpact",
            "onProjectileEntityImpact",
            "onUseItemAt"
        },
        at = @At(
            value = "INVOKE", 
            target = "Lnet/minecraft/server/level/ServerPlayer;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V",
            remap = true
        ),
        require = 0
    )
    private void silenceServerPlayerWarnings(ServerPlayer instance, Component message) {
    }

    /**
     * The same handler list is covered here for calls made on a value typed as Entity.
     */
    @Redirect(
        method = {
            "onBlockAccess", 
            "onBlockInteraction*", 
            "onChorusFruitTeleport", 
            "onCreateGlueEntity", 
            "onCreateGlueSelection",
            "onEntityInteraction*",
            "onItemRightClick",
            "onProjectileBlockImpact",
            "onProjectileEntityImpact",
            "onUseItemAt"
        },
        at = @At(
            value = "INVOKE", 
            target = "Lnet/minecraft/world/entity/Entity;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V",
            remap = true
        ),
        require = 0
    )
    private void silenceEntityWarnings(Entity instance, Component message) {
    }

    /**
     * The same handler list is covered here for calls typed as LivingEntity. The empty body
     * discards the message.
     */
    @Redirect(
        method = {
            "onBlockAccess", 
            "onBlockInteraction*", 
            "onChorusFruitTeleport", 
            "onCreateGlueEntity", 
            "onCreateGlueSelection",
            "onEntityInteraction*",
            "onItemRightClick",
            "onProjectileBlockImpact",
            "onProjectileEntityImpact",
            "onUseItemAt"
        },
        at = @At(
            value = "INVOKE", 
            target = "Lnet/minecraft/world/entity/LivingEntity;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V",
            remap = true
        ),
        require = 0
    )
    private void silenceLivingEntity(LivingEntity instance, Component message) {
    }
}
