/*
 * Registers the mod's items in one deferred register: a music disc item for each MusicDisc, kept
 * in DISC_ITEMS for lookup, and a block item for the redstone randomizer. register adds the compat
 * items to the same register before attaching it to the event bus.
 */
package net.elnerex.brassworkscore.item;

import java.util.EnumMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.block.ModBlocks;
import net.elnerex.brassworkscore.sound.MusicDisc;

public class ModItems
{
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("brassworkscore");

    /**
     * Filled by the static block below with one entry per enum constant. get returns whatever this
     * map holds, or null for an absent key.
     */
    public static final java.util.Map<MusicDisc, DeferredItem<Item>> DISC_ITEMS = new EnumMap<>(MusicDisc.class);

    static
    {
        for (MusicDisc disc : MusicDisc.values())
        {
            // Every disc stacks to one, is rare and is tied to its own jukebox song key.
            DeferredItem<Item> deferred = ITEMS.register(disc.getItemId(), () -> new ModMusicDiscItem(
                    new Item.Properties()
                            .jukeboxPlayable(disc.getJukeboxSongKey())
                            .stacksTo(1)
                            .rarity(Rarity.RARE)
            ));
            DISC_ITEMS.put(disc, deferred);
        }
    }

    public static class ModMusicDiscItem extends Item {
        public ModMusicDiscItem(Properties props) {
            super(props);
        }

        @Override
        public Component getName(ItemStack stack) {
            // Returns a fixed literal rather than a translation, so every disc shows the same name
            // "Music Disc" whichever song it carries.
            return Component.literal("Music Disc");
        }
    }

    public static DeferredItem<Item> get(MusicDisc disc) {
        return DISC_ITEMS.get(disc);
    }

    public static final DeferredItem<Item> REDSTONE_RANDOMIZER = ITEMS.register("redstone_randomizer",
            () -> new BlockItem(ModBlocks.REDSTONE_RANDOMIZER.get(), new Item.Properties()));

    public static void register(IEventBus eventBus)
    {
        // Compat items go into ITEMS before it is attached, so they are registered in the same
        // pass as the mod's own items.
        net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat.register(ITEMS);

        ITEMS.register(eventBus);
    }
}
