/*
 * Declares the keys of two enchantments and builds their definitions into the enchantment
 * registry's bootstrap context. ChainedMiningHandler looks CHAINED_MINING up through its key at
 * runtime.
 */
package net.elnerex.brassworkscore.content.enchantment;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.elnerex.brassworkscore.Brassworkscore;

public class ModEnchantments {

    public static final ResourceKey<Enchantment> DECAPITATE =
            ResourceKey.create(Registries.ENCHANTMENT, Brassworkscore.asResource("decapitate"));

    public static final ResourceKey<Enchantment> CHAINED_MINING =
            ResourceKey.create(Registries.ENCHANTMENT, Brassworkscore.asResource("chained_mining"));

    public static void bootstrap(BootstrapContext<Enchantment> context) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        // Both enchantments receive this same empty holder set, so neither lists an exclusive
        // partner.
        HolderSet<Enchantment> exclusiveWithNothing = HolderSet.direct();

        // Weapon-enchantable items only, weight 1, a single level, enchanting cost fixed between
        // 25 and 50, anvil cost 1, active in the main hand.
        register(context, DECAPITATE, Enchantment.enchantment(Enchantment.definition(
                                items.getOrThrow(ItemTags.WEAPON_ENCHANTABLE),
                                1, 1,
                                Enchantment.constantCost(25), Enchantment.constantCost(50),
                                1, new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}))
                        .exclusiveWith(exclusiveWithNothing));

        // Pickaxes, weight 1, up to level 3, anvil cost 2. At level 3 the cost range works out to
        // 33 through 83.
        register(context, CHAINED_MINING, Enchantment.enchantment(Enchantment.definition(
                                items.getOrThrow(ItemTags.PICKAXES),
                                1, 3,
                                // Cost: 15 + (level-1)*9, Max: 15 + (level-1)*9 + 50
                                Enchantment.dynamicCost(15, 9), Enchantment.dynamicCost(65, 9),
                                2, new EquipmentSlotGroup[]{EquipmentSlotGroup.MAINHAND}))
                        .exclusiveWith(exclusiveWithNothing));
    }

    private static void register(BootstrapContext<Enchantment> registry, ResourceKey<Enchantment> key, Enchantment.Builder builder) {
        // The built enchantment takes its name from the key's location, so key and definition
        // share one identifier.
        registry.register(key, builder.build(key.location()));
    }
}
