package net.elnerex.brassworkscore.foundation;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.compat.numismatics.PortableBankItem;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

/**
 * Registry class for all BrassWorks items.
 * Handles custom item types (such as disc items and portable bank items),
 * collections of items like music discs, and integration with optional mods.
 */
public class ModItems {

    /** DeferredRegister for standard items. */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("brassworkscore");

    /** Map of MusicDisc → corresponding DeferredItem. */
    public static final Map<MusicDisc, DeferredItem<Item>> DISC_ITEMS =
            new EnumMap<>(MusicDisc.class);

    static {
        // Register all CD's dynamically
        for (var disc : MusicDisc.values()) {
            // One item per disc, registered under the disc's own id, with a stack size of 1 and
            // rare rarity. The disc lambda is evaluated later, when the registry fills.
            DeferredItem<Item> item = ITEMS.register(
                    disc.getItemId(),
                    () -> new ModMusicDiscItem(new Item.Properties()
                            .jukeboxPlayable(disc.getJukeboxSongKey())
                            .stacksTo(1)
                            .rarity(Rarity.RARE))
            );
            // EnumMap keeps discs in enum order. Both creative-tab loops and get depend on every
            // disc being present.
            DISC_ITEMS.put(disc, item);
        }
    }

    /** Retrieves the DeferredItem for a given music disc. */
    public static DeferredItem<Item> get(MusicDisc disc) {
        // Returns null only for a disc that is not in the map. The static loop above puts every
        // MusicDisc value in it.
        return DISC_ITEMS.get(disc);
    }


    /** Block item for the redstone randomizer. */
    public static final DeferredItem<Item> REDSTONE_RANDOMIZER =
            ITEMS.register(
                    "redstone_randomizer",
                    () -> new BlockItem(ModBlocks.REDSTONE_RANDOMIZER.get(), new Item.Properties())
            );

    /**
     * Portable Bank item without a color.
     */
    public static final DeferredItem<Item> PORTABLE_BANK_EMPTY =
            ITEMS.register(
                    "portable_bank_empty",
                    () -> new PortableBankItem(new Item.Properties().stacksTo(1), null)
            );

    /**
     * Portable Bank colors.
     */
    public static final Map<DyeColor, DeferredItem<Item>> COLORED_PORTABLE_BANKS =
            new EnumMap<>(DyeColor.class);


    /** --- Music Discs --- */
    public static class ModMusicDiscItem extends Item {
        /**
         * Properties are passed through unchanged; the jukebox song comes from the registration
         * above.
         */
        public ModMusicDiscItem(Properties props) { super(props); }

        /**
         * Every disc shares the one literal name "Music Disc", which is not translated. Discs are
         * told apart by their jukebox song, not by this name.
         */
        @Override
        public Component getName(ItemStack stack) {
            // A literal rather than translatable text, so this name is the same in every language.
            return Component.literal("Music Disc");
        }
    }


    /**
     * Registration of compat items (multiple stuffnadditions),
     * as well as all Brassworks: Core items.
     */
    public static void register(IEventBus eventBus) {
        // Compat items are added to ITEMS before it is attached to the bus. Entries added after
        // attaching would be outside the registration pass.
        StuffNAdditionsCompat.register(ITEMS);
        // The static blocks have already run by now, because this method belongs to the class. So
        // all discs and banks are queued before this call.
        ITEMS.register(eventBus);
    }
    static {
        // Registers portable_bank_<colour> for every dye colour, for example
        // portable_bank_light_blue, and pairs each item with its colour.
        for (DyeColor color : DyeColor.values()) {
            DeferredItem<Item> item = ITEMS.register(
                    "portable_bank_" + color.getName(),
                    () -> new PortableBankItem(new Item.Properties().stacksTo(1), color)
            );
            // EnumMap order matches DyeColor order, which the creative-tab loop depends on.
            COLORED_PORTABLE_BANKS.put(color, item);
        }
    }
}
