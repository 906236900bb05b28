// Stand-in for Minecraft's InstrumentItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

/** An item that plays the instrument stored on the stack (goat horn). */
public class InstrumentItem extends Item {
    private final TagKey<Instrument> instruments;

    /**
     * use is not overridden, so the horn never sounds here; Minecraft's plays it and starts a
     * cooldown.
     */
    public InstrumentItem(Item.Properties properties, TagKey<Instrument> instruments) {
        super(properties);
        this.instruments = instruments;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Holder<Instrument> instrument = stack.get(DataComponents.INSTRUMENT);
        return instrument == null ? 0 : instrument.value().useDuration();
    }
}
