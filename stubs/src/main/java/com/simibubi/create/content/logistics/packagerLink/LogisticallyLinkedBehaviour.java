// Stand-in for Create's LogisticallyLinkedBehaviour: only the members this project calls.
package com.simibubi.create.content.logistics.packagerLink;

import java.util.UUID;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/** Joins a block entity to a logistics network identified by a frequency UUID (saved as "Freq"). */
public class LogisticallyLinkedBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<LogisticallyLinkedBehaviour> TYPE = new BehaviourType<>("logistically_linked");

    public UUID freqId;

    public LogisticallyLinkedBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        if (freqId != null) tag.putUUID("Freq", freqId);
    }

    @Override
    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        freqId = tag.hasUUID("Freq") ? tag.getUUID("Freq") : null;
    }
}
