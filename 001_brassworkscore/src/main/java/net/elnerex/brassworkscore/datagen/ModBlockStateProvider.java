/*
 * Generates blockstate JSON files for the mod. JSON trees are collected in an insertion-ordered
 * map keyed by block name, and the constructor adds the plushie entries. run later writes each
 * entry as a pretty-printed file under assets/brassworkscore/blockstates in the resource pack
 * output. The register methods return this so calls can be chained, and registering the same name
 * again replaces the earlier JSON.
 */
package net.elnerex.brassworkscore.datagen;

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
import net.elnerex.brassworkscore.block.Plushie;

public class ModBlockStateProvider implements DataProvider {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final PackOutput packOutput;
    private final ExistingFileHelper existingFileHelper;
    private final String modid;
    /**
     * Insertion-ordered so files are written in registration order; each key becomes the file name
     * <key>.json.
     */
    private final Map<String, JsonObject> registrations = new LinkedHashMap<>();

    public ModBlockStateProvider(PackOutput packOutput, ExistingFileHelper existingFileHelper) {
        this.packOutput = Objects.requireNonNull(packOutput);
        this.existingFileHelper = existingFileHelper;
        this.modid = "brassworkscore";
        // Filling the map in the constructor means the plushie entries exist before any later
        // register call. A later call can still overwrite one of them by using the same name.
        this.registerBlockStates();
    }

    protected void registerBlockStates() {
        for (Plushie plushie : Plushie.values()) {
            // Each plushie gets a four-way facing blockstate pointing at
            // brassworkscore:block/<id>, with the same id used as the file name.
            String name = plushie.getId().toString();
            String model = modid + ":block/" + name;
            registerHorizontal(name, model);
        }
    }

    // ===== helpers to produce JSON =====

    public ModBlockStateProvider registerSimple(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        JsonObject empty = new JsonObject();
        empty.addProperty("model", modelId);
        // The empty variant key matches every state of the block, so one model is used whatever
        // the block's properties are.
        variants.add("", empty);

        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * Create 4 variants for horizontal facing (north/east/south/west) and register file blockstates/<blockName>.json
     */
    public ModBlockStateProvider registerHorizontal(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        // Rotation is on y only, in 90-degree steps from north: north 0, east 90, south 180, west
        // 270. A model built facing north therefore turns to match each direction.
        variants.add("facing=north", variantWithModelAndRot(modelId, null, 0));
        variants.add("facing=east", variantWithModelAndRot(modelId, null, 90));
        variants.add("facing=south", variantWithModelAndRot(modelId, null, 180));
        variants.add("facing=west", variantWithModelAndRot(modelId, null, 270));

        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * Create variants for full facing (6 directions).
     */
    public ModBlockStateProvider registerFullFacing(String blockName, String modelId) {
        JsonObject root = new JsonObject();
        JsonObject variants = new JsonObject();

        // Up keeps the model as is with x 0, and down flips it with x 180; neither gets a y field.
        // The horizontal faces rotate on y as in registerHorizontal.
        variants.add("facing=up", variantWithModelAndRot(modelId, 0, null));
        variants.add("facing=down", variantWithModelAndRot(modelId, 180, null));
        variants.add("facing=north", variantWithModelAndRot(modelId, null, 0));
        variants.add("facing=east", variantWithModelAndRot(modelId, null, 90));
        variants.add("facing=south", variantWithModelAndRot(modelId, null, 180));
        variants.add("facing=west", variantWithModelAndRot(modelId, null, 270));

        root.add("variants", variants);
        registrations.put(blockName, root);
        return this;
    }

    /**
     * Register powered on/off variants (true/false).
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

    // ===== low-level helpers =====

    /**
     * Build a variant object containing model (string) and optional x/y rotation fields.
     * Keeps your modelId full string (e.g. "modid:block/xyz").
     */
    private static JsonObject variantWithModelAndRot(String modelId, Integer x, Integer y) {
        // A null rotation leaves its field out of the JSON rather than writing 0 or null, so
        // callers pass null for an axis they do not rotate.
        JsonObject obj = new JsonObject();
        obj.addProperty("model", modelId);
        if (x != null) obj.addProperty("x", x);
        if (y != null) obj.addProperty("y", y);
        return obj;
    }


    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        Path outFolder = this.packOutput.getOutputFolder(PackOutput.Target.RESOURCE_PACK);
        Path blockstatesDir = outFolder.resolve("assets").resolve(modid).resolve("blockstates");

        // Files are written with Files.writeString inside a separate async task, and any existing
        // file is replaced. The CachedOutput argument is not used.
        return CompletableFuture.runAsync(() -> {
            try {
                if (!Files.exists(blockstatesDir)) {
                    Files.createDirectories(blockstatesDir);
                }

                for (Map.Entry<String, JsonObject> e : registrations.entrySet()) {
                    String name = e.getKey();
                    JsonObject json = e.getValue();
                    Path out = blockstatesDir.resolve(name + ".json");

                    // pretty-print json via Gson
                    String jsonString = GSON.toJson(json);

                    // write file (if exists, overwrite)
                    Files.writeString(out, jsonString);
                }
            } catch (IOException ex) {
                // Wrapping the checked IOException completes the returned future exceptionally, so
                // a failed write surfaces to whatever waits on run.
                throw new RuntimeException("Failed to write blockstates", ex);
            }
        });
    }

    @Override
    public String getName() {
        return "ModBlockStateProvider[" + modid + "]";
    }
}
