/*
 * Keeps three sets of item IDs read from a JSON file under the config directory: items banned as
 * recipe inputs, items banned as outputs, and items banned as both. load clears the sets and
 * refills them from the file, writing a default file when none exists. Each add or remove method
 * changes one set and rewrites the file only when that set actually changed. The banned-item
 * getters merge the both set into the input or output set and turn the IDs into item stacks
 * through the item registry, so they reflect whatever load or the mutators last put in the sets.
 */
package net.elnerex.brassworkscore.content.recipe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.elnerex.brassworkscore.Brassworkscore;

public class RecipeBlacklist {
    /**
     * Pretty printing keeps the saved file readable by hand, with each array element on its own
     * line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so java.io.File resolves it against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/brassworkscore/recipe_blacklist.json");

    // Internal storage using String IDs (e.g. "minecraft:paper")
    private static final Set<String> INPUT_IDS = new HashSet<>();
    private static final Set<String> OUTPUT_IDS = new HashSet<>();
    /**
     * An ID here counts for both getBannedInputs and getBannedOutputs without being copied into
     * the other two sets.
     */
    private static final Set<String> BOTH_IDS = new HashSet<>();

    // --- Dynamic Getters (Call these to get the list at runtime) ---
    public static List<ItemStack> getBannedInputs() {
        // With the default file, inputs hold bedrock and both holds barrier, so this returns
        // stacks for those two items in HashSet iteration order.
        Set<String> combined = new HashSet<>(INPUT_IDS);
        combined.addAll(BOTH_IDS);
        return resolveItems(combined);
    }

    /**
     * Mirrors getBannedInputs; with the default file it yields stacks for command_block and
     * barrier.
     */
    public static List<ItemStack> getBannedOutputs() {
        Set<String> combined = new HashSet<>(OUTPUT_IDS);
        combined.addAll(BOTH_IDS);
        return resolveItems(combined);
    }

    // --- Loading & Saving ---

    public static void load() {
        // Clear existing data to prevent duplicates on /reload
        INPUT_IDS.clear();
        OUTPUT_IDS.clear();
        BOTH_IDS.clear();

        // Creates the config folder first so the default write and later saves have a directory to
        // write into.
        if (!CONFIG_FILE.getParentFile().exists()) CONFIG_FILE.getParentFile().mkdirs();

        // A missing file is replaced by the defaults, which also fill the sets, so nothing is read
        // back afterwards.
        if (!CONFIG_FILE.exists()) {
            generateDefaultConfig();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // An empty file yields no object
            if (json == null) return;
            // Each key is optional; a missing key leaves that set empty, and each array element is
            // read as a JSON string.
            if (json.has("inputs")) json.getAsJsonArray("inputs").forEach(e -> INPUT_IDS.add(e.getAsString()));
            if (json.has("outputs")) json.getAsJsonArray("outputs").forEach(e -> OUTPUT_IDS.add(e.getAsString()));
            if (json.has("both")) json.getAsJsonArray("both").forEach(e -> BOTH_IDS.add(e.getAsString()));
        } catch (IOException e) {
            // On a read error the sets keep whatever was added before the failure, and the caller
            // carries on.
            Brassworkscore.LOGGER.error("Failed to load recipe blacklist config", e);
        }
    }

    /**
     * Each save writes all three keys, empty arrays included, so the file keeps the shape that
     * load reads.
     */
    public static void save() {
        JsonObject json = new JsonObject();
        JsonArray inputsArray = new JsonArray();
        JsonArray outputsArray = new JsonArray();
        JsonArray bothArray = new JsonArray();

        // Sort for cleaner JSON file
        INPUT_IDS.stream().sorted().forEach(inputsArray::add);
        OUTPUT_IDS.stream().sorted().forEach(outputsArray::add);
        BOTH_IDS.stream().sorted().forEach(bothArray::add);

        json.add("inputs", inputsArray);
        json.add("outputs", outputsArray);
        json.add("both", bothArray);

        // FileWriter overwrites the file, so the new JSON replaces the old contents entirely; a
        // write error is only logged.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save recipe blacklist config", e);
        }
    }

    /**
     * Puts one sample ID in each set and writes them out; load calls it only when the file is
     * missing.
     */
    private static void generateDefaultConfig() {
        INPUT_IDS.add("minecraft:bedrock");
        OUTPUT_IDS.add("minecraft:command_block");
        BOTH_IDS.add("minecraft:barrier");
        save();
    }

    /**
     * Turns namespaced ID strings into single-item stacks: tryParse returns null for a malformed
     * ID, which is skipped, and IDs that resolve to air, as an unregistered ID does in the
     * defaulted item registry, are left out too.
     */
    private static List<ItemStack> resolveItems(Set<String> ids) {
        List<ItemStack> stacks = new ArrayList<>();
        for (String id : ids) {
            ResourceLocation rl = ResourceLocation.tryParse(id);
            if (rl == null) continue;
            Item item = BuiltInRegistries.ITEM.get(rl);
            if (item != Items.AIR) {
                stacks.add(new ItemStack(item));
            }
        }
        return stacks;
    }

    // --- Mutators (Update the IDs and save) ---

    public static boolean addInput(ResourceLocation item) {
        // Set.add returns false for an ID already present, so a duplicate add neither saves nor
        // reports success.
        boolean added = INPUT_IDS.add(item.toString());
        if (added) save();
        return added;
    }
    public static boolean removeInput(ResourceLocation item) {
        // Removing an absent ID returns false and leaves the file untouched.
        boolean removed = INPUT_IDS.remove(item.toString());
        if (removed) save();
        return removed;
    }

    public static boolean addOutput(ResourceLocation item) {
        boolean added = OUTPUT_IDS.add(item.toString());
        if (added) save();
        return added;
    }
    public static boolean removeOutput(ResourceLocation item) {
        boolean removed = OUTPUT_IDS.remove(item.toString());
        if (removed) save();
        return removed;
    }

    /**
     * Same pattern as addInput, for the set that bans an item on both sides.
     */
    public static boolean addBoth(ResourceLocation item) {
        boolean added = BOTH_IDS.add(item.toString());
        if (added) save();
        return added;
    }
    public static boolean removeBoth(ResourceLocation item) {
        boolean removed = BOTH_IDS.remove(item.toString());
        if (removed) save();
        return removed;
    }

    // --- Getters for the raw ID sets ---
    public static Set<String> getInputIds() { return INPUT_IDS; }
    /**
     * Like its neighbours, this returns the live set rather than a copy, so a caller sees later
     * loads and mutations; syncToAll reads the sets this way.
     */
    public static Set<String> getOutputIds() { return OUTPUT_IDS; }
    public static Set<String> getBothIds() { return BOTH_IDS; }
}
