/*
 * Deletes a packager link's entry from ShopStorageData when that block entity is removed on the
 * server. The hook runs at the end of SmartBlockEntity.setRemoved but acts only for packager
 * links. It keys the removal by the link's frequency and its dimension-plus-position, the same key
 * the periodic update writes under.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.elnerex.brassworkscore.content.shop.data.ShopStorageData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmartBlockEntity.class)
public abstract class SmartBlockEntityMixin {

    @Inject(method = "setRemoved", at = @At("TAIL"))
    private void brassworks$onSetRemoved(CallbackInfo ci) {
        if (!((Object)this instanceof PackagerLinkBlockEntity self)) return;
        if (self.getLevel() == null || self.getLevel().isClientSide) return;

        // Removal caused by the chunk unloading keeps the stored entry; only other removals delete
        // it.
        if (!self.isChunkUnloaded()) {
            brassworks$removeStorageData(self);
        }
    }

    @Unique
    private void brassworks$removeStorageData(PackagerLinkBlockEntity self) {
        // A link with no frequency is never written by the update path, so there is nothing to
        // remove.
        if (self.behaviour == null || self.behaviour.freqId == null) return;

        MinecraftServer server = null;
        if (self.getLevel() != null) {
            server = self.getLevel().getServer();
        }

        if (server == null) return;

        GlobalPos myPos = GlobalPos.of(self.getLevel().dimension(), self.getBlockPos());
        UUID networkId = self.behaviour.freqId;
        ShopStorageData storage = ShopStorageData.load(server);

        storage.removeLink(networkId, myPos);
    }
}
