/*
 * Removes each recipe that produces a blacklisted output or accepts a blacklisted input from the
 * server's recipe manager. process reloads the blacklist, scans the recipes and collects the IDs
 * to drop; replaceRecipeMaps then builds filtered copies of the manager's private lookup maps and
 * writes them back through reflection. findField supplies the reflected fields by trying several
 * candidate names. A recipe that throws during the scan is logged and kept, and a failure while
 * replacing the maps is logged and leaves the manager with whatever had already been swapped.
 */
package net.elnerex.brassworkscore.content.recipe;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.fml.util.ObfuscationReflectionHelper;
import net.elnerex.brassworkscore.Brassworkscore;

public class RecipeProcessor {

    public static void process(MinecraftServer server) {
        // Reloading here means edits to the file take effect each time process runs.
        RecipeBlacklist.load();

        RecipeManager recipeManager = server.getRecipeManager();
        List<ItemStack> bannedInputs = RecipeBlacklist.getBannedInputs();
        List<ItemStack> bannedOutputs = RecipeBlacklist.getBannedOutputs();

        // When both resolved lists are empty, including when every configured ID failed to
        // resolve, no recipe is scanned.
        if (bannedInputs.isEmpty() && bannedOutputs.isEmpty()) {
            Brassworkscore.LOGGER.info("Recipe Processor: No banned items defined. Skipping.");
            return;
        }

        // The recipe result lookups below need these registries.
        HolderLookup.Provider registries = server.registryAccess();
        if (registries == null) {
            Brassworkscore.LOGGER.error("Recipe Processor: RegistryAccess is null. Aborting to prevent crash.");
            return;
        }

        Brassworkscore.LOGGER.info("Recipe Processor: Scanning recipes for removal...");

        Set<ResourceLocation> toRemove = new HashSet<>();
        // IDs are gathered in a set first so the maps are rebuilt once, after the scan, instead of
        // being changed while being iterated.
        Collection<RecipeHolder<?>> allRecipes = recipeManager.getRecipes();
        int scanCount = 0;

        for (RecipeHolder<?> holder : allRecipes) {
            scanCount++;

            try {
                boolean shouldRemove = false;

                // --- CHECK OUTPUTS ---
                ItemStack resultItem = holder.value().getResultItem(registries);

                // isSameItemSameComponents also compares components, and the banned stacks carry
                // only their item's defaults, so a result with extra components, such as a custom
                // name, is not matched.
                if (resultItem != null && !resultItem.isEmpty()) {
                    for (ItemStack banned : bannedOutputs) {
                        if (ItemStack.isSameItemSameComponents(resultItem, banned)) {
                            shouldRemove = true;
                            break;
                        }
                    }
                }

                // --- CHECK INPUTS ---
                if (!shouldRemove) {
                    // Ingredient.test accepts any stack the slot would take, so tag and multi-item
                    // ingredients count too: a slot taking any plank is a match if oak planks are
                    // banned as an input.
                    for (Ingredient ingredient : holder.value().getIngredients()) {
                        // Null slots are skipped rather than treated as a match.
                        if (ingredient == null) continue;

                        for (ItemStack banned : bannedInputs) {
                            if (ingredient.test(banned)) {
                                shouldRemove = true;
                                break; // Exit inner loop
                            }
                        }
                        if (shouldRemove) break; // Exit outer loop
                    }
                }

                if (shouldRemove) {
                    toRemove.add(holder.id());
                }

            } catch (Exception e) {
                // A recipe whose check throws is logged with its ID and stays in the manager.
                Brassworkscore.LOGGER.warn("Recipe Processor: Failed to check recipe '{}': {}", holder.id(), e.getMessage());
            }
        }

        Brassworkscore.LOGGER.info("Recipe Processor: Scanned {} recipes. Found {} to remove.", scanCount, toRemove.size());

        if (toRemove.isEmpty()) {
            return;
        }

        // Only reached when at least one recipe matched; otherwise the manager's maps are left as
        // they are.
        replaceRecipeMaps(recipeManager, toRemove);
    }

    /**
     * The original maps are read but not modified; filtered copies replace them in the manager's
     * fields.
     */
    @SuppressWarnings("unchecked")
    private static void replaceRecipeMaps(RecipeManager manager, Set<ResourceLocation> idsToRemove) {
        try {
            // 1. Remove from "byName" Cache
            Field byNameField = findField(RecipeManager.class, "byName", "f_44007_");
            // setAccessible lifts the private modifier so the get and set calls below can read and
            // overwrite the field.
            byNameField.setAccessible(true);
            Map<ResourceLocation, RecipeHolder<?>> originalByName = (Map<ResourceLocation, RecipeHolder<?>>) byNameField.get(manager);

            // Keeps every entry whose key is not being removed; for example, three recipes with
            // one banned leave two entries.
            Map<ResourceLocation, RecipeHolder<?>> newByName = new HashMap<>();
            for (Map.Entry<ResourceLocation, RecipeHolder<?>> entry : originalByName.entrySet()) {
                if (!idsToRemove.contains(entry.getKey())) {
                    newByName.put(entry.getKey(), entry.getValue());
                }
            }
            byNameField.set(manager, newByName);

            // 2. Remove from "byType" Cache
            Field byTypeField = findField(RecipeManager.class, "recipes", "byType", "f_44006_");
            byTypeField.setAccessible(true);

            Object originalByTypeObj = byTypeField.get(manager);

            // The per-type lookup is handled as either a Multimap or a nested map, each rebuilt in
            // its own shape; a field of any other type is left unchanged.
            if (originalByTypeObj instanceof Multimap originalMultimap) {
                // Entries are added in the original iteration order, so recipes within each type
                // keep their order.
                ImmutableListMultimap.Builder<RecipeType<?>, RecipeHolder<?>> builder = ImmutableListMultimap.builder();

                // Iterate keys/values to rebuild cache
                for (Map.Entry<?, ?> entry : (Collection<Map.Entry<?, ?>>) originalMultimap.entries()) {
                    RecipeHolder<?> holder = (RecipeHolder<?>) entry.getValue();
                    if (!idsToRemove.contains(holder.id())) {
                        builder.put((RecipeType<?>) entry.getKey(), holder);
                    }
                }
                byTypeField.set(manager, builder.build());
            }
            else if (originalByTypeObj instanceof Map originalMap) {
                // In the nested map case keys are checked against the inner map keys rather than
                // holder.id(), and a type whose recipes are all removed is dropped entirely.
                Map<RecipeType<?>, Map<ResourceLocation, RecipeHolder<?>>> newByType = new HashMap<>();

                for (Map.Entry<Object, Object> typeEntry : (Set<Map.Entry<Object, Object>>) originalMap.entrySet()) {
                    RecipeType<?> type = (RecipeType<?>) typeEntry.getKey();
                    Map<ResourceLocation, RecipeHolder<?>> innerMap = (Map<ResourceLocation, RecipeHolder<?>>) typeEntry.getValue();

                    Map<ResourceLocation, RecipeHolder<?>> newInnerMap = new HashMap<>();
                    for (Map.Entry<ResourceLocation, RecipeHolder<?>> recipeEntry : innerMap.entrySet()) {
                        if (!idsToRemove.contains(recipeEntry.getKey())) {
                            newInnerMap.put(recipeEntry.getKey(), recipeEntry.getValue());
                        }
                    }
                    if (!newInnerMap.isEmpty()) {
                        newByType.put(type, newInnerMap);
                    }
                }
                byTypeField.set(manager, newByType);
            }

            Brassworkscore.LOGGER.info("Recipe Processor: Successfully replaced internal recipe maps.");

        } catch (Exception e) {
            // byName is written before the per-type field is looked up, so an error in the second
            // step leaves the name map already filtered.
            Brassworkscore.LOGGER.error("Recipe Processor: CRITICAL ERROR - Failed to replace recipe maps", e);
        }
    }

    /**
     * For each candidate name, a declared field is tried first and the NeoForge reflection helper
     * only if that fails; the first hit wins, and a NoSuchFieldException listing every name is
     * thrown when none match.
     */
    private static Field findField(Class<?> clazz, String... potentialNames) throws NoSuchFieldException {
        for (String name : potentialNames) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                try {
                    return ObfuscationReflectionHelper.findField(clazz, name);
                } catch (Exception ex) {
                    // Try the next candidate name
                }
            }
        }
        throw new NoSuchFieldException("Could not find field with names: " + Arrays.toString(potentialNames));
    }
}
