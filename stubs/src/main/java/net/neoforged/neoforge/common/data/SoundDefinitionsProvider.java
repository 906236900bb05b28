// Stand-in for NeoForge's SoundDefinitionsProvider: only the members this project calls.
package net.neoforged.neoforge.common.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Generates {@code assets/<modid>/sounds.json} from the definitions added in {@link #registerSounds()}. */
public abstract class SoundDefinitionsProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    /**
     * The helper is ignored: NeoForge uses it in run to check that each referenced sound file
     * exists and fails the run if any is missing, while this stub writes every definition
     * unchecked.
     */
    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
    }

    public abstract void registerSounds();

    protected static SoundDefinition definition() {
        return new SoundDefinition();
    }

    protected static SoundDefinition.Sound sound(ResourceLocation name) {
        return new SoundDefinition.Sound(name);
    }

    protected void add(String soundEvent, SoundDefinition definition) {
        if (sounds.putIfAbsent(soundEvent, definition) != null) throw new IllegalStateException("Sound event '" + modId + ":" + soundEvent + "' already exists");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        sounds.clear();
        registerSounds();
        JsonObject root = new JsonObject();
        sounds.forEach((name, def) -> root.add(name, def.toJson()));
        return DataProvider.saveStable(cache, root, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String getName() {
        return "Sound Definitions: " + modId;
    }
}
