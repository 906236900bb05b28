/*
 * Pairs an owner name with that owner's listings for one page of results; STREAM_CODEC writes the
 * name, then the listing list through ShopListing's codec.
 */
package net.elnerex.brassworkscore.content.shop;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ShopResultGroup(String ownerName, List<ShopListing> listings) {

    public static final StreamCodec<RegistryFriendlyByteBuf, ShopResultGroup> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ShopResultGroup::ownerName,
            ShopListing.STREAM_CODEC.apply(ByteBufCodecs.list()), ShopResultGroup::listings,
            ShopResultGroup::new
    );

    /**
     * Counts listings, not the product stacks inside them.
     */
    public int totalItems() {
        return listings.size();
    }
}
