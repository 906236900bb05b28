/*
 * Writes the mod's sound definitions: one streamed entry per MusicDisc, named by its sound
 * registry name and pointing at its sound file path, plus two fixed sounds.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

public class ModSoundProvider extends SoundDefinitionsProvider {

    public ModSoundProvider(PackOutput packOutput, ExistingFileHelper existingFileHelper) {
        super(packOutput, "brassworkscore", existingFileHelper);
    }

    private static ResourceLocation rl(String name) {
        return Brassworkscore.asResource(name);
    }

    @Override
    public void registerSounds() {
        for (MusicDisc disc : MusicDisc.values()) {
            String soundName = disc.getSoundRegistryName();
            ResourceLocation path = rl(disc.getSoundFilePath());
            // stream(true) makes the client read the file from disk as it plays instead of loading
            // it all at once, which suits long tracks.
            add(soundName, definition()
                    .with(sound(path).stream(true)));
        }

        add("dj_use", definition()
                .with(sound(rl("dj_use")).stream(true)));

        // pipe is not streamed, so it is loaded fully into memory like ordinary short effects.
        add("pipe", definition()
                .with(sound(rl("pipe"))));

    }
}
