/*
 * Reroutes the redstone-link network joins and leaves made by the MIDI transmitter's note
 * frequencies. A note standing in a claimed chunk joins a claim-scoped network instead of Create's
 * shared one. Both add and remove look up the claim owner at the note's position, and a static map
 * keeps one wrapper per note so that removal finds the same object that was added. Other
 * linkables, and notes in unclaimed chunks, go to the original handler, and removal always also
 * forwards to it.
 */
package net.elnerex.brassworkscore.mixin.pipe_organs;

import com.finchy.pipeorgans.content.midi.RedstoneMidiTransmitter;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;

import java.util.UUID;
import java.util.WeakHashMap;

import net.createmod.catnip.data.Couple;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkNetworkHandler;
import net.elnerex.brassworkscore.content.claimlink.IClaimLinkable;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(RedstoneMidiTransmitter.class)
public class RedstoneMidiTransmitterMixin {

    /**
     * Weak keys let an entry vanish once its note is no longer referenced elsewhere.
     */
    @Unique
    private static final WeakHashMap<IRedstoneLinkable, IClaimLinkable> brassworks$WRAPPERS = new WeakHashMap<>();

    @Unique
    private static final ClaimLinkNetworkHandler brassworks$CLAIM_HANDLER = Brassworkscore.CLAIM_LINK_NETWORK_HANDLER;

    @Redirect(
            method = {"changeFrequencyKey", "activateNote"},
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/redstone/link/RedstoneLinkNetworkHandler;addToNetwork(Lnet/minecraft/world/level/LevelAccessor;Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;)V")
    )
    private void brassworks$onAddToNetwork(RedstoneLinkNetworkHandler instance, LevelAccessor level, IRedstoneLinkable linkable) {
        // Only manual note frequencies are rerouted; any other linkable falls through to the
        // original call.
        if ((Object) linkable instanceof RedstoneMidiTransmitter.ManualNoteFrequency note) {
            BlockPos pos = note.getLocation();
            UUID claimId = OpenPACHelper.getClaimOwner(level, pos);

            // A nil UUID is treated like null, meaning no owner, so the note stays on Create's
            // network.
            if (claimId != null && !claimId.equals(Util.NIL_UUID)) {
                // An existing wrapper is reused, so a note keeps the claim key built on its first
                // add even if the claim owner has since changed.
                IClaimLinkable wrapper = brassworks$getOrCreateWrapper(note, claimId);
                brassworks$CLAIM_HANDLER.addToNetwork(level, wrapper);
                // Returning here skips the original add, so the note is not registered on both
                // networks.
                return;
            }
        }
        instance.addToNetwork(level, linkable);
    }

    @Redirect(
            method = {"changeFrequencyKey", "stopAllNotes", "deactivateNote"},
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/redstone/link/RedstoneLinkNetworkHandler;removeFromNetwork(Lnet/minecraft/world/level/LevelAccessor;Lcom/simibubi/create/content/redstone/link/IRedstoneLinkable;)V")
    )
    private void brassworks$onRemoveFromNetwork(RedstoneLinkNetworkHandler instance, LevelAccessor level, IRedstoneLinkable linkable) {
        if ((Object) linkable instanceof RedstoneMidiTransmitter.ManualNoteFrequency note) {
            BlockPos pos = note.getLocation();
            UUID claimId = OpenPACHelper.getClaimOwner(level, pos);

            if (claimId != null && !claimId.equals(Util.NIL_UUID)) {
                // Taking the wrapper out of the map means the next add builds a fresh one with the
                // current frequency and claim.
                IClaimLinkable wrapper = brassworks$WRAPPERS.remove(note);
                if (wrapper != null) {
                    brassworks$CLAIM_HANDLER.removeFromNetwork(level, wrapper);
                }
            }
        }
        instance.removeFromNetwork(level, linkable);
    }

    @Unique
    private static IClaimLinkable brassworks$getOrCreateWrapper(RedstoneMidiTransmitter.ManualNoteFrequency note, UUID claimId) {
        // The key is computed once, when the wrapper is created, from the note's frequency pair at
        // that moment.
        return brassworks$WRAPPERS.computeIfAbsent(note, k -> new IClaimLinkable() {
            private final ClaimLinkNetworkHandler.ClaimNetworkKey key;

            {
                // Each Create frequency is converted by its item stack into the claim handler's
                // own frequency type.
                Couple<RedstoneLinkNetworkHandler.Frequency> origFreq = note.getNetworkKey();

                Couple<ClaimLinkNetworkHandler.Frequency> newFreq = Couple.create(
                        ClaimLinkNetworkHandler.Frequency.of(origFreq.getFirst().getStack()),
                        ClaimLinkNetworkHandler.Frequency.of(origFreq.getSecond().getStack())
                );

                this.key = new ClaimLinkNetworkHandler.ClaimNetworkKey(newFreq, claimId);
            }

            @Override
            public int getTransmittedStrength() {
                return note.getTransmittedStrength();
            }

            @Override
            public void setReceivedStrength(int power) {
                note.setReceivedStrength(power);
            }

            // The wrapper always reports itself as a transmitter, never as a listener.
            @Override public boolean isListening() { return false; }
            @Override public boolean isAlive() { return note.isAlive(); }
            @Override public ClaimLinkNetworkHandler.ClaimNetworkKey getNetworkKey() { return key; }
            @Override public BlockPos getLocation() { return note.getLocation(); }
        });
    }
}
