// Stand-in for Numismatics' CardItem: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

import java.util.UUID;

import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;
import dev.ithundxr.createnumismatics.util.UsernameUtils;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A bank card of a colour; bound, it carries the account id (CARD_ACCOUNT_ID). */
public class CardItem extends Item {
    public final DyeColor color;

    public CardItem(Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    public static boolean isBound(ItemStack stack) {
        return stack.has(NumismaticsDataComponents.CARD_ACCOUNT_ID);
    }

    public static UUID get(ItemStack stack) {
        return stack.get(NumismaticsDataComponents.CARD_ACCOUNT_ID);
    }

    /** The name of the player owning the bound account, or null when unknown. */
    public static String getPlayerName(ItemStack stack) {
        UUID id = get(stack);
        return id == null ? null : UsernameUtils.INSTANCE.getName(id, null);
    }
}
