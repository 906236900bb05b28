// Stand-in for Create's ItemDescription: only the members this project calls.
package com.simibubi.create.foundation.item;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ItemDescription {
    /** Adds the item's "&lt;description id&gt;.tooltip.summary" text, in the palette's primary style, when the language has it. */
    public static class Modifier implements TooltipModifier {
        protected final Item item;
        protected final FontHelper.Palette palette;

        public Modifier(Item item, FontHelper.Palette palette) {
            this.item = item;
            this.palette = palette;
        }

        /**
         * This adds only the summary line. Create's also adds hold-shift detail.
         */
        @Override
        public void modify(ItemTooltipEvent context) {
            String key = item.getDescriptionId() + ".tooltip.summary";
            if (Language.getInstance().has(key))
                context.getToolTip().add(1, Component.translatable(key).withStyle(palette.primary()));
        }
    }
}
