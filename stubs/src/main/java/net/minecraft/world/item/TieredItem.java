// Stand-in for Minecraft's TieredItem: only the members this project calls.
package net.minecraft.world.item;

/** An item made of a tier; it lasts the tier's uses unless the properties say otherwise. */
public class TieredItem extends Item {
    private final Tier tier;

    /**
     * No tier repair item or enchantability here, unlike Minecraft.
     */
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.withDefaultDurability(tier.getUses()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }
}
