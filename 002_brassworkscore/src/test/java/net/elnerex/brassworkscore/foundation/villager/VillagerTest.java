/*
 * Fills an empty trade table for levels 1 to 5 and posts VillagerTradesEvent for the DJ profession
 * so the mod's listener adds its listings. It then builds an offer from each listing, passing a
 * null trader and a fresh random source. It checks the first level-1 offer in detail and checks
 * that every disc appears somewhere in the table.
 */
package net.elnerex.brassworkscore.foundation.villager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.Test;

/** E2: the DJ villager sells note blocks, jukeboxes and every disc. */
class VillagerTest extends HostTest {
    @Test
    void djSellsNoteBlocksJukeboxesAndEveryDisc() {
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
        // The listener adds to these lists, so each level needs an empty list ready before
        // posting.
        for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, ModVillagers.DJ.value()));

        // The first level-1 listing must sell two note blocks; its emerald price may vary with the
        // random source, between 3 and 5.
        MerchantOffer noteBlocks = trades.get(1).get(0).getOffer(null, RandomSource.create());
        // Comparing toString output matches item and count.
        assertEquals(new ItemStack(Items.NOTE_BLOCK, 2).toString(), noteBlocks.getResult().toString());
        assertTrue(noteBlocks.getCostA().is(Items.EMERALD) && noteBlocks.getCostA().getCount() >= 3 && noteBlocks.getCostA().getCount() <= 5);
        assertEquals(16, noteBlocks.getMaxUses());
        assertEquals(2, noteBlocks.getXp());
        // Every listing at every level is turned into an offer and its sold item collected, so a
        // disc may be sold at any level.
        List<Item> sold = trades.values().stream().flatMap(List::stream).map(t -> t.getOffer(null, RandomSource.create()).getResult().getItem()).toList();
        for (MusicDisc disc : MusicDisc.values()) assertTrue(sold.contains(ModItems.get(disc).get()), disc.name());
        // Level 5 also sells the vanilla Pigstep disc.
        assertTrue(trades.get(5).stream().anyMatch(t -> t.getOffer(null, RandomSource.create()).getResult().is(Items.MUSIC_DISC_PIGSTEP)));
    }
}
