// Stand-in for Minecraft's ItemAttributeModifiers: only the members this project calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;

/** The attribute changes an item gives while held or worn. */
public record ItemAttributeModifiers(List<Entry> modifiers, boolean showInTooltip) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of(), true);

    public static Builder builder() {
        return new Builder();
    }

    /** One modifier: the attribute's id, the modifier's id, the amount and the slots it applies in. */
    public record Entry(ResourceLocation attribute, ResourceLocation id, double amount, EquipmentSlotGroup slot) {
    }

    public static class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder add(ResourceLocation attribute, ResourceLocation id, double amount, EquipmentSlotGroup slot) {
            entries.add(new Entry(attribute, id, amount, slot));
            return this;
        }

        public ItemAttributeModifiers build() {
            return new ItemAttributeModifiers(List.copyOf(entries), true);
        }
    }
}
