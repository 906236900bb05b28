package net.elnerex.brassworkscore.content.claimlink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the claim link's ClaimLinkBehaviour, which does the network work.
 */
public class ClaimLinkBlockEntity extends SmartBlockEntity {
    /**
     * Set in addBehaviours; every method here relies on it having run.
     */
    private ClaimLinkBehaviour link;

    public ClaimLinkBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Keeping the instance saves a lookup by type on every call.
        link = new ClaimLinkBehaviour(this);
        behaviours.add(link);
    }

    /**
     * Called by the block with the strongest redstone signal around it.
     */
    public void transmit(int strength) {
        link.transmit(strength);
    }

    public int getReceivedSignal() {
        return link.getReceivedSignal();
    }

    /**
     * Called by the block after it switched between transmitter and receiver.
     */
    public void onModeChanged() {
        link.onModeChanged();
    }
}
