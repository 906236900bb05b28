/*
 * Immutable record for one shop: owner, offered products, price stack, stock, last restock time
 * and block position. STREAM_CODEC writes the fields in a fixed order that the decoder reads back
 * in the same order. Products pass through encodeProductsSafe, which drops any stack that fails to
 * encode, so the receiver may get fewer products than the sender holds. matchesCriteria applies
 * the parsed search filters; a listing matches only if every filter that is set passes.
 */
package net.elnerex.brassworkscore.content.shop;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.content.shop.search.SearchParser;

public record ShopListing(
        UUID ownerId,
        String ownerName,
        List<ItemStack> products,
        ItemStack price,
        int stockCount,
        long lastRestocked,
        BlockPos location
) {
    /**
     * Encoder and decoder must keep the same field order; the products list is written with the
     * same list codec the decoder uses to read it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopListing> STREAM_CODEC = StreamCodec.of(
            (buf, listing) -> {
                UUIDUtil.STREAM_CODEC.encode(buf, listing.ownerId);
                ByteBufCodecs.STRING_UTF8.encode(buf, listing.ownerName);
                encodeProductsSafe(buf, listing.products);
                ItemStack.STREAM_CODEC.encode(buf, listing.price);
                ByteBufCodecs.VAR_INT.encode(buf, listing.stockCount);
                ByteBufCodecs.VAR_LONG.encode(buf, listing.lastRestocked);
                BlockPos.STREAM_CODEC.encode(buf, listing.location);
            },
            buf -> new ShopListing(
                    UUIDUtil.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.STRING_UTF8.decode(buf),
                    ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf),
                    ItemStack.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_LONG.decode(buf),
                    BlockPos.STREAM_CODEC.decode(buf)
            )
    );

    // Test-encodes each product into a scratch buffer and only sends the ones that encode without error
    private static void encodeProductsSafe(RegistryFriendlyByteBuf buf, List<ItemStack> products) {
        List<ItemStack> safeList = new ArrayList<>();
        // The scratch buffer is released once all stacks have been tested.
        ByteBuf tempBuf = Unpooled.buffer();

        // Wrapping the scratch with the real buffer's registry access lets registry-bound item
        // data encode the same way it would for the real send.
        RegistryFriendlyByteBuf testRegBuf = new RegistryFriendlyByteBuf(tempBuf, buf.registryAccess());
        for (ItemStack stack : products) {
            // Resetting the indices gives each stack an empty start, so one test's bytes never
            // affect the next.
            tempBuf.clear();
            try {
                ItemStack.STREAM_CODEC.encode(testRegBuf, stack);
                safeList.add(stack);
            } catch (Exception ignored) {}
        }

        tempBuf.release();
        // The real write happens once, on the filtered list, so a stack that throws never leaves
        // partial bytes in the outgoing buffer.
        ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, safeList);
    }

    public boolean matchesCriteria(SearchParser.SearchCriteria criteria) {
        // The owner name is lowercased but the filter is used as given, so a filter containing
        // uppercase letters never matches.
        if (criteria.userFilter() != null && !this.ownerName.toLowerCase().contains(criteria.userFilter())) return false;

        if (criteria.itemFilter() != null) {
            boolean found = false;
            String filter = criteria.itemFilter();

            // One matching product is enough; each is checked by lowercased display name or by its
            // registry key string.
            for (ItemStack stack : this.products) {
                String regName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                if (stack.getHoverName().getString().toLowerCase().contains(filter) || regName.contains(filter)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }

        if (criteria.stockFilter() != null && !criteria.stockFilter().test(this.stockCount)) return false;
        // The price filter sees only the count of the price stack.
        if (criteria.priceFilter() != null && !criteria.priceFilter().test(this.price.getCount())) return false;
        if (criteria.ageFilter() != null && !criteria.ageFilter().test(this.lastRestocked)) return false;

        // A null filter imposes no condition, so empty criteria accept every listing.
        return true;
    }
}
