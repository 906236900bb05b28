package net.elnerex.brassworkscore.content.claimlink;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.Objects;
import java.util.UUID;

import net.createmod.catnip.data.Couple;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;

/**
 * The network side of a claim link: two frequency items, the claim owner of the block's chunk, and
 * the strength it sends or receives. It only joins a network while it stands in a claim; the owner
 * is looked up again every second, so a link follows claims being made, lost or handed over.
 */
public class ClaimLinkBehaviour extends BlockEntityBehaviour implements IClaimLinkable {
    public static final BehaviourType<ClaimLinkBehaviour> TYPE = new BehaviourType<>();

    /**
     * 20 ticks, one second.
     */
    private static final int OWNER_CHECK_INTERVAL = 20;

    /**
     * The claim owner's name, or "Wilderness" outside claims; synced to clients for the tooltip.
     */
    public String ownerName = "";

    /**
     * null means no claim; the nil UUID is also stored as null.
     */
    private UUID claimOwner;
    private ClaimLinkNetworkHandler.Frequency frequencyFirst = ClaimLinkNetworkHandler.Frequency.EMPTY;
    private ClaimLinkNetworkHandler.Frequency frequencyLast = ClaimLinkNetworkHandler.Frequency.EMPTY;
    private int transmittedStrength;
    private int receivedStrength;
    private boolean onNetwork;
    /**
     * Starts at 0, so the first server tick already re-reads the owner.
     */
    private int ownerCheckTimer;

    public ClaimLinkBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Only the server joins networks; clients keep just the synced fields.
        if (isServer()) {
            refreshOwner();
            join();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!isServer()) return;
        if (--ownerCheckTimer <= 0) {
            ownerCheckTimer = OWNER_CHECK_INTERVAL;
            refreshOwner();
        }
    }

    @Override
    public void unload() {
        // Leaves the network so an unloaded link no longer sits in its network's set.
        leave();
        super.unload();
    }

    /**
     * Re-reads the claim owner. A change moves the link to the new owner's network; a change of
     * owner or shown name is synced to clients.
     */
    private void refreshOwner() {
        Level level = getWorld();
        UUID owner = OpenPACHelper.getClaimOwner(level, getPos());
        // The nil UUID counts as no owner, so such a chunk joins no network.
        if (owner != null && owner.equals(Util.NIL_UUID)) owner = null;
        String name = OpenPACHelper.getClaimOwnerName(level, getPos());

        boolean ownerChanged = !Objects.equals(owner, claimOwner);
        if (ownerChanged) {
            // Leave under the old key first: the network is found through getNetworkKey, which
            // reads claimOwner, so setting claimOwner before leaving would search the wrong set.
            leave();
            claimOwner = owner;
            join();
            // Outside any claim the link is on no network, so a receiver falls silent.
            if (!onNetwork) setReceivedStrength(0);
        }
        // A changed name alone only resyncs; the network stays as it is.
        if (ownerChanged || !name.equals(ownerName)) {
            ownerName = name;
            blockEntity.notifyUpdate();
        }
    }

    private void join() {
        // The onNetwork guard makes repeated calls add the link once and keeps the flag matching
        // set membership.
        if (onNetwork || claimOwner == null || !isServer()) return;
        Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.addToNetwork(getWorld(), this);
        onNetwork = true;
    }

    private void leave() {
        if (!onNetwork) return;
        Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.removeFromNetwork(getWorld(), this);
        onNetwork = false;
    }

    /**
     * Sets one of the two frequencies to the item (one of it, without using it up); an empty stack
     * clears the slot.
     */
    public void setFrequency(boolean first, ItemStack stack) {
        // Leave before changing a frequency, for the same reason as in refreshOwner: the key is
        // built from the current frequencies.
        leave();
        ClaimLinkNetworkHandler.Frequency frequency = ClaimLinkNetworkHandler.Frequency.of(stack);
        if (first) frequencyFirst = frequency;
        else frequencyLast = frequency;
        join();
        // Without a claim owner the link stays off any network, so a receiver falls silent.
        if (!onNetwork) setReceivedStrength(0);
        blockEntity.notifyUpdate();
    }

    public ItemStack getFrequencyStack(boolean first) {
        return (first ? frequencyFirst : frequencyLast).getStack();
    }

    public void transmit(int strength) {
        // An unchanged strength returns early, so a neighbour update with no change recomputes
        // nothing.
        if (strength == transmittedStrength) return;
        transmittedStrength = strength;
        blockEntity.setChanged();
        if (onNetwork) {
            // Off a network nothing is sent, but the strength is kept for when the link joins.
            Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.updateNetworkOf(getWorld(), this);
        }
    }

    public int getReceivedSignal() {
        return receivedStrength;
    }

    /**
     * A new receiver starts silent and a new transmitter sends what is around it; the network is
     * then recomputed.
     */
    public void onModeChanged() {
        Level level = getWorld();
        receivedStrength = 0;
        // A new transmitter reads its neighbours now instead of waiting for the next neighbour
        // change.
        transmittedStrength = isListening() ? 0 : level.getBestNeighborSignal(getPos());
        blockEntity.setChanged();
        if (onNetwork) {
            Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.updateNetworkOf(level, this);
        }
    }

    private boolean isServer() {
        Level level = getWorld();
        return level != null && !level.isClientSide;
    }

    @Override
    public int getTransmittedStrength() {
        // A receiver reports 0 even if an old transmitted strength is still stored.
        return isListening() ? 0 : transmittedStrength;
    }

    /**
     * A receiver lights up and passes the new strength to its neighbours and into the block it
     * hangs on.
     */
    @Override
    public void setReceivedStrength(int strength) {
        // An unchanged strength causes no block or neighbour updates.
        if (strength == receivedStrength) return;
        receivedStrength = strength;
        blockEntity.setChanged();

        // A removed link must not touch the world: its cached state would place the block again.
        if (!isServer() || !isAlive()) return;
        Level level = getWorld();
        BlockState state = blockEntity.getBlockState();
        if (!(state.getBlock() instanceof ClaimLinkBlock) || !state.getValue(ClaimLinkBlock.RECEIVER)) return;

        BlockPos pos = getPos();
        boolean powered = strength > 0;
        if (powered != state.getValue(ClaimLinkBlock.POWERED)) {
            // UPDATE_CLIENTS alone sends no neighbour updates; those are sent by hand below.
            level.setBlock(pos, state.setValue(ClaimLinkBlock.POWERED, powered), Block.UPDATE_CLIENTS);
        }
        Block block = state.getBlock();
        level.updateNeighborsAt(pos, block);
        // The block the link hangs on is updated too, since getDirectSignal strongly powers it.
        level.updateNeighborsAt(pos.relative(state.getValue(ClaimLinkBlock.FACING).getOpposite()), block);
    }

    @Override
    public boolean isListening() {
        BlockState state = blockEntity.getBlockState();
        return state.getBlock() instanceof ClaimLinkBlock && state.getValue(ClaimLinkBlock.RECEIVER);
    }

    @Override
    public boolean isAlive() {
        Level level = getWorld();
        // The level must still hold this very block entity; a newer one at the same position does
        // not count.
        return level != null && !blockEntity.isRemoved() && level.getBlockEntity(getPos()) == blockEntity;
    }

    @Override
    public ClaimLinkNetworkHandler.ClaimNetworkKey getNetworkKey() {
        // Built fresh from the current fields, so it changes with any frequency or owner change;
        // leave() must run before such a change.
        return new ClaimLinkNetworkHandler.ClaimNetworkKey(Couple.create(frequencyFirst, frequencyLast), claimOwner);
    }

    @Override
    public BlockPos getLocation() {
        return getPos();
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(nbt, registries, clientPacket);
        // saveOptional writes an empty tag for an empty slot, and parseOptional reads that back as
        // an empty stack.
        nbt.put("FrequencyFirst", frequencyFirst.getStack().saveOptional(registries));
        nbt.put("FrequencyLast", frequencyLast.getStack().saveOptional(registries));
        nbt.putInt("Transmit", transmittedStrength);
        nbt.putInt("Receive", receivedStrength);
        // The owner UUID is not saved; the server looks it up again in initialize.
        nbt.putString("OwnerName", ownerName);
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(nbt, registries, clientPacket);
        frequencyFirst = ClaimLinkNetworkHandler.Frequency.of(ItemStack.parseOptional(registries, nbt.getCompound("FrequencyFirst")));
        frequencyLast = ClaimLinkNetworkHandler.Frequency.of(ItemStack.parseOptional(registries, nbt.getCompound("FrequencyLast")));
        transmittedStrength = nbt.getInt("Transmit");
        receivedStrength = nbt.getInt("Receive");
        ownerName = nbt.getString("OwnerName");
    }
}
