// Stand-in for Minecraft's Enchantment: only the members this project calls.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;

/** An enchantment's description, definition (items, levels, costs, slots) and exclusive set. */
public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet) {

    public int getMaxLevel() {
        return definition.maxLevel();
    }

    public int getMinCost(int level) {
        return definition.minCost().calculate(level);
    }

    public int getMaxCost(int level) {
        return definition.maxCost().calculate(level);
    }

    public static Cost constantCost(int cost) {
        return new Cost(cost, 0);
    }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) {
        return new Cost(base, perLevelAboveFirst);
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost,
                                                   int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, supportedItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, HolderSet<Item> primaryItems, int weight, int maxLevel,
                                                   Cost minCost, Cost maxCost, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, primaryItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Builder enchantment(EnchantmentDefinition definition) {
        return new Builder(definition);
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public int calculate(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, HolderSet<Item> primaryItems, int weight, int maxLevel,
                                        Cost minCost, Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    public static class Builder {
        private final EnchantmentDefinition definition;
        private HolderSet<Enchantment> exclusiveSet = HolderSet.direct();

        public Builder(EnchantmentDefinition definition) {
            this.definition = definition;
        }

        public Builder exclusiveWith(HolderSet<Enchantment> set) {
            this.exclusiveSet = set;
            return this;
        }

        /** Description "enchantment.<namespace>.<path>". */
        public Enchantment build(ResourceLocation id) {
            // Built with no effects; Minecraft's enchantment also carries the builder's effect
            // components.
            return new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath().replace('/', '.')),
                    definition, exclusiveSet);
        }
    }
}
