// Stand-in for Numismatics' SliderStylePriceBehaviour: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend.behaviours;

import java.util.EnumMap;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/** A price set as a count per coin; the total is in spurs. */
public class SliderStylePriceBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SliderStylePriceBehaviour> TYPE = new BehaviourType<>("slider_style_price");

    private final Map<Coin, Integer> prices = new EnumMap<>(Coin.class);

    public SliderStylePriceBehaviour(SmartBlockEntity be) {
        super(be);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    public void setPrice(Coin coin, int count) {
        prices.put(coin, Math.max(0, count));
    }

    public int getTotalPrice() {
        int total = 0;
        for (Map.Entry<Coin, Integer> e : prices.entrySet())
            total += e.getKey().toSpurs(e.getValue());
        return total;
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        CompoundTag prices = new CompoundTag();
        this.prices.forEach((coin, count) -> prices.putInt(coin.name(), count));
        nbt.put("Prices", prices);
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        prices.clear();
        CompoundTag prices = nbt.getCompound("Prices");
        for (Coin coin : Coin.values())
            if (prices.contains(coin.name())) this.prices.put(coin, prices.getInt(coin.name()));
    }
}
