// Stand-in for Numismatics' IDCardItem: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

import java.util.UUID;

import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;
import dev.ithundxr.createnumismatics.util.UsernameUtils;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An ID card; bound, it carries a player's id (ID_CARD_UUID), used in trust lists. */
public class IDCardItem extends Item {
    public final DyeColor color;

    public IDCardItem(Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    public static boolean isBound(ItemStack stack) {
        return stack.has(NumismaticsDataComponents.ID_CARD_UUID);
    }

    public static UUID get(ItemStack stack) {
        return stack.get(NumismaticsDataComponents.ID_CARD_UUID);
    }

    /** The bound player's name, or null when unknown. */
    public static String getPlayerName(ItemStack stack) {
        UUID id = get(stack);
        return id == null ? null : UsernameUtils.INSTANCE.getName(id, null);
    }
}
