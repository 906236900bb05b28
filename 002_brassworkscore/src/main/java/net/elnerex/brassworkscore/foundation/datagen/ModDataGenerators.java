/*
 * On a data run, the mod-bus GatherDataEvent handler builds each provider against the shared pack
 * output and existing-file helper. Model, sound and font providers are kept only when the run
 * includes the client side, while tags and jukebox songs are kept only when it includes the server
 * side. Language works differently: gatherData only hands addLang to Registrate as a LANG
 * callback, and Registrate calls it while writing its own language file.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateLangProvider;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

/**
 * Adds this mod's providers when a data run gathers them: models, sounds and the font for the
 * client pack, item tags and jukebox songs for the data pack; and the mod's own language entries, which
 * join the ones Registrate writes for what REGISTRATE registers in the one en_us.json.
 */
@EventBusSubscriber(modid = "brassworkscore", bus = EventBusSubscriber.Bus.MOD)
public class ModDataGenerators {
    /**
     * Because this method is static in a class marked for the MOD bus, it is registered
     * automatically and listens on the mod bus rather than the game bus.
     */
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper files = event.getExistingFileHelper();

        // The boolean argument decides whether addProvider keeps the provider for this run, so a
        // run without client output skips all four asset providers.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, files));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, files));
        generator.addProvider(event.includeClient(), new ModSoundProvider(output, files));
        generator.addProvider(event.includeClient(), new ModFontProvider(output, files));
        // No block tags are generated, so the item tags copy none.
        generator.addProvider(event.includeServer(), new ModItemTagProvider(output, event.getLookupProvider(),
                CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), files));
        generator.addProvider(event.includeServer(), new ModJukeboxSongs(output));
        // This only registers the callback; addLang runs later, when Registrate's language
        // provider generates.
        Brassworkscore.REGISTRATE.addDataGenerator(ProviderType.LANG, ModDataGenerators::addLang);
    }

    /** English names of the items and blocks registered outside REGISTRATE, and the keys the code names. */
    private static void addLang(RegistrateLangProvider lang) {
        // Every disc item gets the same English name, whichever song it holds.
        for (MusicDisc disc : MusicDisc.values()) lang.add(ModItems.get(disc).get(), "Music Disc");
        // Plushie block names come from the enum's display name, not from the registry id.
        for (Plushie plushie : Plushie.values()) lang.add(plushie.getDeferredBlock().get(), plushie.getDisplayName());
        lang.add(ModBlocks.REDSTONE_RANDOMIZER.get(), "Redstone Randomizer");
        lang.add(ModItems.PORTABLE_BANK_EMPTY.get(), "Empty Portable Bank");
        // toEnglishName turns a snake_case name into capitalised words, so the color light_blue
        // yields Light Blue Portable Bank.
        ModItems.COLORED_PORTABLE_BANKS.forEach((color, bank) ->
                lang.add(bank.get(), RegistrateLangProvider.toEnglishName(color.getName()) + " Portable Bank"));
        for (var item : List.of(StuffNAdditionsCompat.getHyperPickaxe(), StuffNAdditionsCompat.getHyperAxe(), StuffNAdditionsCompat.getHyperShovel(),
                StuffNAdditionsCompat.getHyperSword(), StuffNAdditionsCompat.getHyperXpHeap())) {
            // These names are built from each item's registry path in the same way, so changing an
            // item's id also changes its English name.
            lang.add(item.get(), RegistrateLangProvider.toEnglishName(item.getId().getPath()));
        }
        // The remaining entries are raw translation keys for text the code looks up by key rather
        // than through a registered object.
        lang.add("enchantment.brassworkscore.chained_mining", "Chained Mining");
        lang.add("enchantment.brassworkscore.decapitate", "Decapitate");
        lang.add("creative_mode.brassworks_music", "Brassworks Music");
        lang.add("creative_mode.brassworks_misc", "Brassworks Misc");
        lang.add("key.categories.brassworkscore", "Brassworks Core");
        lang.add("key.brassworkscore.toggle_jetpack", "Toggle Jetpack");
        lang.add("key.brassworkscore.open_leaderboard", "Open Leaderboard");
        lang.add("key.brassworkscore.open_marketplace", "Open Marketplace");
        lang.add("key.brassworkscore.marketplace_emi_search", "Marketplace EMI Search");
        lang.add("key.brassworkscore.open_portable_bank", "Open Portable Bank");
        lang.add("gui.brassworkscore.claim_owner", "Claim owner: %s");
        lang.add("item.brassworkscore.portable_bank.empty_hint", "Craft with a bank card to link an account");
        lang.add("message.brassworkscore.bank_not_found", "No bank account found for this portable bank");
        lang.add("message.brassworkscore.bank_unauthorized", "You are not authorized to use this bank account");
    }
}
