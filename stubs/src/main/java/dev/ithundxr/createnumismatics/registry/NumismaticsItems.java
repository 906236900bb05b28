// Stand-in for Numismatics' NumismaticsItems: only the members this project calls.
package dev.ithundxr.createnumismatics.registry;

import java.util.EnumMap;
import java.util.Map;

import com.tterrag.registrate.util.entry.ItemEntry;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.content.bank.CardItem;
import dev.ithundxr.createnumismatics.content.coins.CoinItem;
import net.minecraft.world.item.DyeColor;

public class NumismaticsItems {
    private static final Map<Coin, ItemEntry<CoinItem>> COINS = new EnumMap<>(Coin.class);
    /** One bank card per dye colour. */
    public static final Map<DyeColor, ItemEntry<CardItem>> CARDS = new EnumMap<>(DyeColor.class);

    static {
        for (Coin coin : Coin.values())
            COINS.put(coin, Numismatics.REGISTRATE.item(coin.name().toLowerCase(), p -> new CoinItem(p, coin)).register());
        for (DyeColor color : DyeColor.values())
            CARDS.put(color, Numismatics.REGISTRATE.item(color.getName() + "_card", p -> new CardItem(p, color)).register());
    }

    public static ItemEntry<CoinItem> getCoin(Coin coin) {
        return COINS.get(coin);
    }

    /** Loads the class so the entries above reach the registrate. */
    public static void register() {
    }
}
