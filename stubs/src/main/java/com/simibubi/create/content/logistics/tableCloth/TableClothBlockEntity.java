// Stand-in for Create's TableClothBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

import java.util.List;

import com.simibubi.create.content.logistics.redstoneRequester.AutoRequestData;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.codecs.CatnipCodecUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A table cloth shop: the order it sells ("RequestData") and its price ("Filter" x "FilterAmount"). */
public class TableClothBlockEntity extends SmartBlockEntity {
    public AutoRequestData requestData;
    private ItemStack paymentItem = ItemStack.EMPTY;
    private int paymentAmount = 1;

    public TableClothBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * This stub adds no behaviours and keeps the price in plain fields; Create's table cloth holds
     * the price in a filtering behaviour.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public ItemStack getPaymentItem() {
        return paymentItem;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPayment(ItemStack item, int amount) {
        this.paymentItem = item;
        this.paymentAmount = amount;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (requestData != null)
            AutoRequestData.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), requestData)
                    .result().ifPresent(t -> tag.put("RequestData", t));
        if (!paymentItem.isEmpty()) {
            tag.put("Filter", paymentItem.saveOptional(registries));
            tag.putInt("FilterAmount", paymentAmount);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        requestData = tag.contains("RequestData")
                ? CatnipCodecUtils.decode(AutoRequestData.CODEC, registries, tag.get("RequestData")).orElse(null)
                : null;
        paymentItem = tag.contains("Filter") ? ItemStack.parseOptional(registries, tag.getCompound("Filter")) : ItemStack.EMPTY;
        paymentAmount = tag.contains("FilterAmount") ? tag.getInt("FilterAmount") : 1;
    }
}
