// Stand-in for Create's ShoppingListItem: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

import java.util.Map;
import java.util.UUID;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A shopping list: which table cloths a player picked and how many times each. */
public class ShoppingListItem extends Item {
    public ShoppingListItem(Properties properties) {
        super(properties);
    }

    public static ShoppingList getList(ItemStack stack) {
        return stack.get(AllDataComponents.SHOPPING_LIST);
    }

    /** Purchases per table cloth position, for a shop owner on one network. */
    public record ShoppingList(Map<BlockPos, Integer> purchases, UUID shopOwner, UUID shopNetwork) {
        /** First: the items bought; second: the payment asked for them. */
        public Couple<InventorySummary> bakeEntries(LevelAccessor level, BlockPos clothPosToIgnore) {
            InventorySummary bought = new InventorySummary();
            InventorySummary payment = new InventorySummary();
            purchases.forEach((pos, amount) -> {
                if (pos.equals(clothPosToIgnore)) return;
                BlockEntity be = level.getBlockEntity(pos);
                if (!(be instanceof TableClothBlockEntity cloth)) return;
                if (cloth.requestData != null)
                    for (BigItemStack stack : cloth.requestData.encodedRequest().stacks())
                        bought.add(stack.stack, stack.count * amount);
                if (!cloth.getPaymentItem().isEmpty())
                    payment.add(cloth.getPaymentItem(), cloth.getPaymentAmount() * amount);
            });
            return Couple.create(bought, payment);
        }
    }
}
