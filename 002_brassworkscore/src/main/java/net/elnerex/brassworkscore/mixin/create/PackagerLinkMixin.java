/*
 * Copies the contents seen by each Create packager link into the shared ShopStorageData store. The
 * mixin targets the link-with-bulb base class, so every such block entity gets the timer field,
 * but only packager links act on it. On the server, every 100 ticks the link fetches its
 * packager's inventory summary. It writes that summary under the link's network frequency and its
 * global position, which is the same key the SmartBlockEntity mixin uses to delete the entry.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.content.redstone.displayLink.LinkWithBulbBlockEntity;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.elnerex.brassworkscore.content.shop.data.ShopStorageData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LinkWithBulbBlockEntity.class)
public abstract class PackagerLinkMixin {

    @Unique
    private int brassworks$updateTimer = 0;

    @Inject(method = "tick", at = @At("TAIL"))
    private void brassworks$onTick(CallbackInfo ci) {
        // The tick hook applies to every subclass, so other link types return here and never
        // advance the timer.
        if (!((Object)this instanceof PackagerLinkBlockEntity self)) return;
        if (self.getLevel() == null || self.getLevel().isClientSide) return;

        brassworks$updateTimer++;
        // At 20 ticks per second, 100 ticks is a refresh every five seconds.
        if (brassworks$updateTimer >= 100) {
            brassworks$updateTimer = 0;
            brassworks$updateStorageData(self);
        }
    }

    @Unique
    private void brassworks$updateStorageData(PackagerLinkBlockEntity self) {
        // Without a frequency there is no network key to store under.
        if (self.behaviour == null || self.behaviour.freqId == null) return;

        MinecraftServer server = self.getLevel().getServer();
        if (server == null) return;

        InventorySummary summary = self.fetchSummaryFromPackager(null);

        GlobalPos myPos = GlobalPos.of(self.getLevel().dimension(), self.getBlockPos());
        UUID networkId = self.behaviour.freqId;
        ShopStorageData storage = ShopStorageData.load(server);

        // A missing or empty summary still writes an empty list, so the stored entry for this
        // position is cleared rather than left stale.
        if (summary != null && summary != InventorySummary.EMPTY) {
            storage.updateLink(networkId, myPos, new ArrayList<>(summary.getStacksByCount()));
        } else {
            storage.updateLink(networkId, myPos, new ArrayList<>());
        }
    }

}
