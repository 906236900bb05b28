// Stand-in for Create: Additional Logistics' CurrencyUtilities: only the members this project calls.
package dev.khloeleclair.create.additionallogistics.common.utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.packager.InventorySummary;
import com.simibubi.create.content.logistics.tableCloth.ShoppingListItem;

import dev.ithundxr.createnumismatics.content.coins.CoinItem;
import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Prices with currency: coin payments are summed per currency (in spurs); other items are paid as items. */
public class CurrencyUtilities {
    public static final String NUMISMATICS = "numismatics";

    /** First: spurs owed per currency; second: the payment stacks that are not currency. */
    public static Pair<Map<String, Long>, List<BigItemStack>> splitCost(Player player, List<BigItemStack> costs) {
        Map<String, Long> currency = new HashMap<>();
        List<BigItemStack> items = new ArrayList<>();
        for (BigItemStack cost : costs) {
            if (cost.stack.getItem() instanceof CoinItem coin)
                currency.merge(NUMISMATICS, (long) coin.coin.toSpurs(cost.count), Long::sum);
            else
                items.add(cost);
        }
        return Pair.of(currency, items);
    }

    /** Checks out the shopping list in hand: the player pays in coins (by total worth) and items, then gets the goods. */
    public static void interactWithShop(Player player, Level level, BlockPos targetPos, ItemStack mainHandItem) {
        ShoppingListItem.ShoppingList list = ShoppingListItem.getList(mainHandItem);
        if (list == null) return;
        Couple<InventorySummary> entries = list.bakeEntries(level, null);
        Pair<Map<String, Long>, List<BigItemStack>> cost = splitCost(player, entries.getSecond().getStacksByCount());
        long spursOwed = cost.getFirst().getOrDefault(NUMISMATICS, 0L);
        Inventory inventory = player.getInventory();
        if (spursHeld(inventory) < spursOwed) return;
        for (BigItemStack item : cost.getSecond())
            if (count(inventory, item.stack) < item.count) return;
        takeSpurs(inventory, spursOwed);
        for (BigItemStack item : cost.getSecond())
            take(inventory, item.stack, item.count);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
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
            stack.shrink(taken);
            amount -= taken;
        }
    }

    private static long spursHeld(Inventory inventory) {
        long total = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++)
            if (inventory.getItem(i).getItem() instanceof CoinItem coin)
                total += coin.coin.toSpurs(inventory.getItem(i).getCount());
        return total;
    }

    /** Removes coins worth at least the amount, smallest coins first (no change is given back). */
    private static void takeSpurs(Inventory inventory, long amount) {
        for (int pass = 0; pass < 2 && amount > 0; pass++) {
            for (int i = 0; i < inventory.getContainerSize() && amount > 0; i++) {
                ItemStack stack = inventory.getItem(i);
                if (!(stack.getItem() instanceof CoinItem coin)) continue;
                while (!stack.isEmpty() && amount > 0 && (pass == 1 || coin.coin.value <= amount)) {
                    stack.shrink(1);
                    amount -= coin.coin.value;
                }
            }
        }
    }
}
