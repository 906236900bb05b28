/*
 * Generates sound definitions for the "brassworkscore" namespace: one streamed entry per MusicDisc
 * constant, keyed by that disc's sound registry name and pointing at its sound file, plus one
 * streamed entry for the dj use sound.
 */
package net.elnerex.brassworkscore.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;
import net.elnerex.brassworkscore.sound.MusicDisc;

public class ModSoundProvider extends SoundDefinitionsProvider {

    public ModSoundProvider(PackOutput output, ExistingFileHelper helper) {
        super(output, "brassworkscore", helper);
    }

    /**
     * Puts a bare path into this mod's namespace, so "dj_use" becomes brassworkscore:dj_use.
     */
    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("brassworkscore", path);
    }

    @Override
    public void registerSounds() {
        for (MusicDisc d : MusicDisc.values()) {
            String soundKey = d.getSoundRegistryName();
            ResourceLocation soundFile = rl(d.getSoundFilePath());

            add(soundKey, definition().with(sound(soundFile).stream(true)));
        }

        add("villager.dj.use", definition().with(sound(rl("dj_use")).stream(true)));
    }
}
