// Stand-in for Pipe Organs' RedstoneMidiTransmitter: only the members this project calls.
package com.finchy.pipeorgans.content.midi;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * Sends MIDI notes as redstone link signals: each playing note transmits full strength on the
 * frequency pair (the transmitter's key item, the note's item) while held.
 */
public class RedstoneMidiTransmitter {
    private final LevelAccessor level;
    private final BlockPos pos;
    private ItemStack keyItem = ItemStack.EMPTY;
    private final Map<ItemStack, ManualNoteFrequency> activeNotes = new HashMap<>();

    public RedstoneMidiTransmitter(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public void activateNote(ItemStack noteItem) {
        if (activeNotes.containsKey(noteItem)) return;
        ManualNoteFrequency note = new ManualNoteFrequency(pos, Couple.create(
                RedstoneLinkNetworkHandler.Frequency.of(keyItem), RedstoneLinkNetworkHandler.Frequency.of(noteItem)));
        activeNotes.put(noteItem, note);
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, note);
    }

    public void deactivateNote(ItemStack noteItem) {
        ManualNoteFrequency note = activeNotes.remove(noteItem);
        if (note == null) return;
        note.alive = false;
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, note);
    }

    public void stopAllNotes() {
        for (ManualNoteFrequency note : activeNotes.values()) {
            note.alive = false;
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, note);
        }
        activeNotes.clear();
    }

    /** Moves every playing note onto the new key item's frequencies. */
    public void changeFrequencyKey(ItemStack newKey) {
        for (Map.Entry<ItemStack, ManualNoteFrequency> entry : activeNotes.entrySet()) {
            ManualNoteFrequency note = entry.getValue();
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(level, note);
            note.key = Couple.create(RedstoneLinkNetworkHandler.Frequency.of(newKey), RedstoneLinkNetworkHandler.Frequency.of(entry.getKey()));
            Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(level, note);
        }
        this.keyItem = newKey.copy();
    }

    /** One playing note on the link network: it transmits full strength and listens to nothing. */
    public static class ManualNoteFrequency implements IRedstoneLinkable {
        private final BlockPos location;
        private Couple<RedstoneLinkNetworkHandler.Frequency> key;
        private boolean alive = true;
        private int receivedStrength;

        public ManualNoteFrequency(BlockPos location, Couple<RedstoneLinkNetworkHandler.Frequency> key) {
            this.location = location;
            this.key = key;
        }

        @Override
        public int getTransmittedStrength() {
            return alive ? 15 : 0;
        }

        @Override
        public void setReceivedStrength(int power) {
            this.receivedStrength = power;
        }

        @Override
        public boolean isListening() {
            return false;
        }

        @Override
        public boolean isAlive() {
            return alive;
        }

        @Override
        public Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey() {
            return key;
        }

        @Override
        public BlockPos getLocation() {
            return location;
        }
    }
}
