/*
 * Writes blockstate JSON files by hand. The constructor fills an insertion-ordered map from block
 * name to JSON tree, and each register helper builds one "variants" object and stores it. run then
 * writes every stored tree to a file named <name>.json in the mod's blockstates folder, on a
 * background task. Because run reads the map only when it executes, any register call has to
 * happen before data generation runs.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.elnerex.brassworkscore.content.plushie.Plushie;

public class ModBlockStateProvider implements DataProvider {
    /**
     * Pretty printing keeps the written files indented and readable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final PackOutput packOutput;
    private final ExistingFileHelper existingFileHelper;
    private final String modid;
    /**
     * Insertion order sets the order files are written in. Registering a name again replaces its
     * tree but keeps the name's original position.
     */
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();

    public ModBlockStateProvider(PackOutput packOutput, ExistingFileHelper existingFileHelper) {
        this.packOutput = Objects.requireNonNull(packOutput);
        this.existingFileHelper = existingFileHelper;
        this.modid = "brassworkscore";
        // Called from the constructor, so an override of registerBlockStates in a subclass runs
        // before that subclass's own field initializers.
        registerBlockStates();
    }

    protected void registerBlockStates() {
        // Each plushie's id string is used as both the file name and the model path, giving a
        // model of brassworkscore:block/<id>.
        for (Plushie plushie : Plushie.values()) {
            String name = plushie.getId().toString();
            String model = modid + ":block/" + name;
            registerHorizontal(name, model);
        }
    }

    /**
     * The empty variant key matches a block with no state properties. For example,
     * registerSimple("lamp", "m") stores {"variants":{"":{"model":"m"}}}.
     */
    public ModBlockStateProvider registerSimple(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();
        JsonObject single = new JsonObject();
        single.addProperty("model", modelId);
        variants.add("", single);
        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * Assumes the model is drawn facing north and turns it about the vertical axis: north 0, east
     * 90, south 180, west 270 degrees.
     */
    public ModBlockStateProvider registerHorizontal(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        variants.add("facing=north", variantWithModelAndRot(modelId, null, 0));
        variants.add("facing=east", variantWithModelAndRot(modelId, null, 90));
        variants.add("facing=south", variantWithModelAndRot(modelId, null, 180));
        variants.add("facing=west", variantWithModelAndRot(modelId, null, 270));

        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    public ModBlockStateProvider registerFullFacing(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        // Up and down use x rotation instead: 270 for up and 90 for down.
        variants.add("facing=up", variantWithModelAndRot(modelId, 270, null));
        variants.add("facing=down", variantWithModelAndRot(modelId, 90, null));
        // The four horizontal faces use the same y rotations as registerHorizontal.
        variants.add("facing=north", variantWithModelAndRot(modelId, null, 0));
        variants.add("facing=east", variantWithModelAndRot(modelId, null, 90));
        variants.add("facing=south", variantWithModelAndRot(modelId, null, 180));
        variants.add("facing=west", variantWithModelAndRot(modelId, null, 270));

        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * Switches between two whole models on the block's powered property, with no rotation on
     * either.
     */
    public ModBlockStateProvider registerPowered(String blockName, String modelOff, String modelOn) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();
        JsonObject off = new JsonObject();
        off.addProperty("model", modelOff);
        variants.add("powered=false", off);
        JsonObject on = new JsonObject();
        on.addProperty("model", modelOn);
        variants.add("powered=true", on);
        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * A null angle leaves that key out, so the game uses no rotation on that axis. For example,
     * (m, null, 90) gives {"model":m,"y":90}.
     */
    private static JsonObject variantWithModelAndRot(String modelId, Integer x, Integer y) {
        JsonObject obj = new JsonObject();
        obj.addProperty("model", modelId);
        if (x != null) obj.addProperty("x", x);
        if (y != null) obj.addProperty("y", y);
        return obj;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Path outFolder = packOutput.getOutputFolder(PackOutput.Target.RESOURCE_PACK);
        // The mod id folder inside the resource-pack output, so a block named x ends up at
        // <modid>/blockstates/x.json there.
        Path blockstatesDir = outFolder.resolve(modid).resolve("blockstates");

        return CompletableFuture.runAsync(() -> {
            try {
                // Files.writeString does not create missing parent folders, so the folder is
                // created first.
                if (!Files.exists(blockstatesDir)) {
                    Files.createDirectories(blockstatesDir);
                }

                for (Map.Entry<String, JsonObject> e : registrations.entrySet()) {
                    String name = e.getKey();
                    JsonObject json = e.getValue();

                    Path out = blockstatesDir.resolve(name + ".json");

                    String jsonString = GSON.toJson(json);

                    // Writes the file directly, replacing any existing file with the same name.
                    Files.writeString(out, jsonString);
                }
            } catch (IOException ex) {
                // Wrapping the IOException makes the returned future complete exceptionally. Files
                // after the failing one are not written.
                throw new RuntimeException("Failed to write blockstates", ex);
            }
        });
    }

    @Override
    public String getName() {
        // Includes the mod id so the name tells providers apart.
        return "ModBlockStateProvider[" + modid + "]";
    }
}
