// Stand-in for Numismatics' Coin: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend;

import dev.ithundxr.createnumismatics.registry.NumismaticsItems;
import net.minecraft.world.item.ItemStack;

/** The coins and their worth in spurs. */
public enum Coin {
    SPUR(1), BEVEL(8), SPROCKET(16), COG(64), CROWN(512), SUN(4096);

    public final int value;

    Coin(int value) {
        this.value = value;
    }

    public int toSpurs(int amount) {
        return value * amount;
    }

    public ItemStack asStack() {
        return asStack(1);
    }

    public ItemStack asStack(int count) {
        return new ItemStack(NumismaticsItems.getCoin(this).get(), count);
    }
}
