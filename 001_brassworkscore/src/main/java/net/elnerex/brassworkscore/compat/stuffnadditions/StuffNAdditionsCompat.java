/*
 * Registers five items through a caller-supplied deferred item register: four tools that share one
 * tier, and a stackable rare heap item. Their handles are kept in static fields and exposed
 * through the getters to other code, such as the data generators. register must run before any
 * getter is used, because until then each getter returns null. Repeat calls are ignored through
 * the registered flag, so the same names are never registered twice.
 */
package net.elnerex.brassworkscore.compat.stuffnadditions;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.compat.stuffnadditions.misc.HyperHeapOfExperienceItem;
import net.elnerex.brassworkscore.compat.stuffnadditions.tools.HyperExperienceAxeItem;
import net.elnerex.brassworkscore.compat.stuffnadditions.tools.HyperExperiencePickaxeItem;
import net.elnerex.brassworkscore.compat.stuffnadditions.tools.HyperExperienceShovelItem;
import net.elnerex.brassworkscore.compat.stuffnadditions.tools.HyperExperienceSwordItem;

/**
 * Compatibility shim for Stuff 'n' Additions.
 *
 * Registers the four hyper experience tools and the hyper heap of experience
 * in the brassworkscore namespace.
 */
public final class StuffNAdditionsCompat {

    private StuffNAdditionsCompat() {}

    private static DeferredItem<Item> hyperPickaxe;
    private static DeferredItem<Item> hyperAxe;
    private static DeferredItem<Item> hyperShovel;
    private static DeferredItem<Item> hyperSword;
    private static DeferredItem<Item> hyperXpHeap;

    /**
     * Set before any registration, so a second call returns at once. It is never reset, so the
     * register passed on the first call is the only one ever used.
     */
    private static boolean registered = false;

    /**
     * Register the hyper tools and the hyper heap. Calls after the first one do nothing.
     */
    public static void register(DeferredRegister.Items items) {
        if (registered) return;
        registered = true;

        // Shared hyper tool tier, repaired with the hyper heap of experience.
        Tier snaTier = new Tier() {
            // One anonymous tier instance is passed to all four tool suppliers: 270 durability,
            // mining speed 7.0, no extra attack damage and enchantability 12.
            public int getUses() { return 270; }
            public float getSpeed() { return 7.0f; }
            public float getAttackDamageBonus() { return 0.0f; }
            // Blocks in the netherite tool's incorrect-for-drops tag give no drops with these
            // tools, so their harvest level matches netherite.
            public TagKey<Block> getIncorrectBlocksForDrops() { return BlockTags.INCORRECT_FOR_NETHERITE_TOOL; }
            public int getEnchantmentValue() { return 12; }
            // The heap is looked up when the ingredient is requested, not when the tier is built.
            // hyperXpHeap is only assigned further down, so reading it eagerly here would capture
            // null.
            public Ingredient getRepairIngredient() {
                return Ingredient.of(getHyperXpHeap());
            }
        };

        // Each supplier runs later, when the register creates the items. The returned handle can
        // be stored now, but it resolves to an item only after registration has happened.
        hyperPickaxe = items.register("super_experience_pickaxe",
                () -> new HyperExperiencePickaxeItem(snaTier));

        hyperAxe = items.register("super_experience_axe",
                () -> new HyperExperienceAxeItem(snaTier));

        hyperShovel = items.register("super_experience_shovel",
                () -> new HyperExperienceShovelItem(snaTier));

        hyperSword = items.register("super_experience_sword",
                () -> new HyperExperienceSwordItem(snaTier));

        hyperXpHeap = items.register("super_experience_heap",
                () -> new HyperHeapOfExperienceItem(
                        new Item.Properties()
                                .stacksTo(64)
                                .rarity(Rarity.RARE)));
    }

    public static DeferredItem<Item> getHyperPickaxe() { return hyperPickaxe; }
    public static DeferredItem<Item> getHyperAxe()     { return hyperAxe; }
    public static DeferredItem<Item> getHyperShovel()  { return hyperShovel; }
    public static DeferredItem<Item> getHyperSword()   { return hyperSword; }
    public static DeferredItem<Item> getHyperXpHeap()  { return hyperXpHeap; }
}
