/*
 * Adds sale offers to the DJ villager's trade table as the table is built: a note block, a jukebox
 * and, when that item exists, a flute at level 1. This mod's music discs are spread over levels 2
 * to 5, and a fixed list of vanilla discs goes to level 5. Every offer comes from createSaleTrade,
 * which returns a listing that builds its offer later.
 */
package net.elnerex.brassworkscore.foundation.villager;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

@EventBusSubscriber(modid = "brassworkscore")
public class ModTrades {

    private static final ResourceLocation SUPPLEMENTARIES_FLUTE_ID = ResourceLocation.fromNamespaceAndPath("supplementaries", "flute");

    /**
     * Returns a listing that sells count items for a price from minEmeralds to maxEmeralds
     * inclusive. The upper bound of nextInt is exclusive, hence the +1, so 3 and 5 give 3, 4 or 5.
     * Each offer can be used maxUses times and gives xp experience.
     */
    private static VillagerTrades.ItemListing createSaleTrade(ItemLike item, int minEmeralds, int maxEmeralds, int count, int maxUses, int xp) {
        // The price is rolled between min and max emeralds each time the offer is made.
        return (trader, random) -> new VillagerTrades.ItemsForEmeralds(
                item.asItem().getDefaultInstance(),
                random.nextInt(minEmeralds, maxEmeralds + 1),
                count,
                maxUses,
                xp
        ).getOffer(trader, random);
    }

    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event) {
        // Other professions' tables are left as they are.
        if (event.getType() == ModVillagers.DJ.value()) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

            trades.get(1).add(createSaleTrade(Items.NOTE_BLOCK, 3, 5, 2, 16, 2));
            trades.get(1).add(createSaleTrade(Items.JUKEBOX, 8, 12, 2, 8, 2));

            Item fluteItem = BuiltInRegistries.ITEM.get(SUPPLEMENTARIES_FLUTE_ID);
            // The registry lookup falls back to air when the id is not registered, so the flute
            // offer only appears when that item exists.
            if (fluteItem != Items.AIR) {
                trades.get(1).add(createSaleTrade(fluteItem, 5, 7, 2, 10, 2));
            }

            MusicDisc[] allDiscs = MusicDisc.values();
            // Splits the discs into four near-even groups, rounding up. With 10 discs this gives
            // 3, so indices 0-2 go to level 2, 3-5 to level 3, 6-8 to level 4 and 9 to level 5.
            // Rounding up keeps the highest level at 5. With no discs the loop never runs, so the
            // zero group size is never used as a divisor.
            int discsPerTier = (int) Math.ceil(allDiscs.length / 4.0);

            for (int i = 0; i < allDiscs.length; i++) {
                MusicDisc disc = allDiscs[i];
                int tier = 2 + (i / discsPerTier);
                Item discItem = ModItems.get(disc).get();
                trades.get(tier).add(createSaleTrade(discItem, 1, 4, 1, 4, 25));
            }

            Item[] vanillaDiscs = {
                    Items.MUSIC_DISC_13, Items.MUSIC_DISC_CAT, Items.MUSIC_DISC_BLOCKS,
                    Items.MUSIC_DISC_CHIRP, Items.MUSIC_DISC_FAR, Items.MUSIC_DISC_MALL,
                    Items.MUSIC_DISC_MELLOHI, Items.MUSIC_DISC_STAL, Items.MUSIC_DISC_STRAD,
                    Items.MUSIC_DISC_WARD, Items.MUSIC_DISC_WAIT, Items.MUSIC_DISC_OTHERSIDE,
                    Items.MUSIC_DISC_5, Items.MUSIC_DISC_PIGSTEP, Items.MUSIC_DISC_RELIC
            };

            for (Item vanillaDisc : vanillaDiscs) {
                // Vanilla discs give 40 experience, more than the 25 that this mod's discs give.
                trades.get(5).add(createSaleTrade(vanillaDisc, 1, 5, 1, 4, 40));
            }
        }
    }
}
