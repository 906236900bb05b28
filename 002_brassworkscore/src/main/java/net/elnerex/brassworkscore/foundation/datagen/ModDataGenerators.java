package net.elnerex.brassworkscore.foundation.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds this mod's providers when a data run gathers them: models, sounds and the font for the
 * client pack, item tags and jukebox songs for the data pack.
 */
@EventBusSubscriber(modid = "brassworkscore", bus = EventBusSubscriber.Bus.MOD)
public class ModDataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper files = event.getExistingFileHelper();

        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, files));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, files));
        generator.addProvider(event.includeClient(), new ModSoundProvider(output, files));
        generator.addProvider(event.includeClient(), new ModFontProvider(output, files));
        // No block tags are generated, so the item tags copy none.
        generator.addProvider(event.includeServer(), new ModItemTagProvider(output, event.getLookupProvider(),
                CompletableFuture.completedFuture(TagsProvider.TagLookup.empty()), files));
        generator.addProvider(event.includeServer(), new ModJukeboxSongs(output));
    }
}
