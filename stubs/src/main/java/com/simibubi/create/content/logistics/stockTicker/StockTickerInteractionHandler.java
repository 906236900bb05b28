// Stand-in for Create's StockTickerInteractionHandler: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Checks out shopping lists: the player pays the listed price and receives the listed items. */
public class StockTickerInteractionHandler {
    /** Key in an entity's persistent data naming the stock ticker a shopkeeper serves. */
    public static final String TICKER_POS_KEY = "StockTickerPos";

    public static BlockPos getStockTickerPosition(Entity entity) {
        return NbtUtils.readBlockPos(entity.getPersistentData(), TICKER_POS_KEY).orElse(null);
    }

    /** Consumes the shopping list in hand when the player can pay; leaves everything as it was otherwise. */
    public static void interactWithShop(Player player, Level level, BlockPos targetPos, ItemStack mainHandItem) {
        ShoppingListItem.ShoppingList list = ShoppingListItem.getList(mainHandItem);
        if (list == null) return;
        Couple<InventorySummary> entries = list.bakeEntries(level, null);
        Inventory inventory = player.getInventory();
        for (BigItemStack price : entries.getSecond().getStacksByCount())
            if (count(inventory, price.stack) < price.count) return;
        for (BigItemStack price : entries.getSecond().getStacksByCount())
            take(inventory, price.stack, price.count);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // This stub puts the bought items straight into the player's inventory, while Create sends
        // the order over the network as packages.
        for (BigItemStack bought : entries.getFirst().getStacksByCount())
            inventory.placeItemBackInInventory(bought.stack.copyWithCount(bought.count));
    }

    private static int count(Inventory inventory, ItemStack like) {
        int total = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++)
            if (ItemStack.isSameItemSameComponents(inventory.getItem(i), like))
                total += inventory.getItem(i).getCount();
        return total;
    }

    private static void take(Inventory inventory, ItemStack like, int amount) {
        for (int i = 0; i < inventory.getContainerSize() && amount > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!ItemStack.isSameItemSameComponents(stack, like)) continue;
            int taken = Math.min(amount, stack.getCount());
            inventory.removeItem(i, taken);
            amount -= taken;
        }
    }
}
