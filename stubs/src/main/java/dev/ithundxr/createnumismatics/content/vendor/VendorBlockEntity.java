// Stand-in for Numismatics' VendorBlockEntity: only the members this project calls.
package dev.ithundxr.createnumismatics.content.vendor;

import java.util.List;
import java.util.UUID;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.backend.behaviours.SliderStylePriceBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A vendor: sells its item for its price, paid from the buyer's bank account into the owner's. */
public class VendorBlockEntity extends SmartBlockEntity {
    protected UUID owner;
    protected SliderStylePriceBehaviour price;
    protected ItemStack sellingItem = ItemStack.EMPTY;

    public VendorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(price = new SliderStylePriceBehaviour(this));
    }

    public int getTotalPrice() {
        return price.getTotalPrice();
    }

    /** Charges the buyer's account and hands over a copy of the selling item. */
    public void trySellTo(Player player, InteractionHand hand) {
        if (sellingItem.isEmpty()) return;
        BankAccount buyer = Numismatics.BANK.getAccount(player.getUUID());
        int cost = getTotalPrice();
        if (buyer == null || !buyer.deduct(cost)) return;
        if (owner != null) Numismatics.BANK.getOrCreateAccount(owner, BankAccount.Type.PLAYER).deposit(cost);
        player.getInventory().placeItemBackInInventory(sellingItem.copy());
        giveSellingAdvancements(player);
    }

    /** Advancements are not modelled in the stand-in. */
    protected void giveSellingAdvancements(Player player) {
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        if (owner != null) tag.putUUID("Owner", owner);
        if (!sellingItem.isEmpty()) tag.put("SellingItem", sellingItem.save(registries));
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        sellingItem = ItemStack.parseOptional(registries, tag.getCompound("SellingItem"));
    }
}
