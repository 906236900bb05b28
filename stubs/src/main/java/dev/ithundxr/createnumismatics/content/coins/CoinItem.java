// Stand-in for Numismatics' CoinItem: only the members this project calls.
// (The item of one coin.)
package dev.ithundxr.createnumismatics.content.coins;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import net.minecraft.world.item.Item;

public class CoinItem extends Item {
    public final Coin coin;

    public CoinItem(Properties properties, Coin coin) {
        super(properties);
        this.coin = coin;
    }
}
