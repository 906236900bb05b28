// Stand-in for Numismatics' BlazeBankerBlockEntity: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank.blaze_banker;

import java.util.List;
import java.util.UUID;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A blaze banker: owns a BLAZE_BANKER account (created on first use), a label and a 9-slot trust list of ID cards. */
public class BlazeBankerBlockEntity extends SmartBlockEntity {
    private UUID accountId;
    private String label = "";
    private final SimpleContainer trustList = new SimpleContainer(9);

    public BlazeBankerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public boolean hasAccount() {
        return accountId != null;
    }

    public BankAccount getAccount() {
        if (accountId == null) accountId = UUID.randomUUID();
        return Numismatics.BANK.getOrCreateAccount(accountId, BankAccount.Type.BLAZE_BANKER);
    }

    public Container getTrustListBackingContainer() {
        return trustList;
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (accountId != null) tag.putUUID("AccountUUID", accountId);
        tag.putString("Label", label);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        accountId = tag.hasUUID("AccountUUID") ? tag.getUUID("AccountUUID") : null;
        label = tag.getString("Label");
    }
}
