/*
 * Exports the recipes returned by the server's recipe manager into one pretty-printed JSON file in
 * the server directory and reports the outcome to the command sender. Each recipe holder becomes
 * an object holding its id, its registered recipe type, the item ids each ingredient slot accepts,
 * an optional result item with count, and a datapack-style path built from the id. The whole array
 * is written in one go after the loop. On success a clickable file path is sent and 1 is returned;
 * on an I/O error the sender gets a failure message, the exception is logged and 0 is returned.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.elnerex.brassworkscore.Brassworkscore;

public class DumpRecipesServerCommand {

    /**
     * One static, pretty-printing Gson instance is reused by every call, so the dump file is
     * indented for reading.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static int dumpRecipes(CommandSourceStack source) {
        RecipeManager recipeManager = source.getServer().getRecipeManager();
        Collection<RecipeHolder<?>> allRecipes = recipeManager.getRecipes();

        JsonArray dumpArray = new JsonArray();
        RegistryAccess registries = source.registryAccess();

        for (RecipeHolder<?> holder : allRecipes) {
            Recipe<?> recipe = holder.value();
            ResourceLocation location = holder.id();

            JsonObject recipeObj = new JsonObject();
            recipeObj.addProperty("id", location.toString());

            // The type is looked up in the built-in recipe type registry; a null key is written as
            // "unknown" instead of throwing.
            ResourceLocation type = BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType());
            recipeObj.addProperty("type", type != null ? type.toString() : "unknown");

            JsonArray ingredientsArray = new JsonArray();
            for (Ingredient ingredient : recipe.getIngredients()) {
                // One inner array per ingredient slot, listing every item the slot accepts. Empty
                // stacks are skipped, so a slot can yield an empty array while still keeping its
                // position in the list.
                JsonArray slotArray = new JsonArray();
                for (ItemStack itemStack : ingredient.getItems()) {
                    if (!itemStack.isEmpty()) {
                        slotArray.add(BuiltInRegistries.ITEM.getKey(itemStack.getItem()).toString());
                    }
                }
                ingredientsArray.add(slotArray);
            }
            recipeObj.add("ingredients", ingredientsArray);

            // The registry access is passed so the result can be resolved. A recipe whose result
            // is empty gets no "result" key at all, so readers of the file must treat that key as
            // optional.
            ItemStack resultStack = recipe.getResultItem(registries);
            if (!resultStack.isEmpty()) {
                JsonObject resultObj = new JsonObject();
                resultObj.addProperty("item", BuiltInRegistries.ITEM.getKey(resultStack.getItem()).toString());
                resultObj.addProperty("count", resultStack.getCount());
                recipeObj.add("result", resultObj);
            }

            // Derived only from the id, not from where the recipe was loaded:
            // "minecraft:oak_planks" gives "data/minecraft/recipes/oak_planks.json".
            String datapackPath = "data/" + location.getNamespace() + "/recipes/" + location.getPath() + ".json";
            recipeObj.addProperty("datapack_path", datapackPath);

            dumpArray.add(recipeObj);
        }

        // The file name is fixed, so each run overwrites the previous dump.
        Path filePath = source.getServer().getServerDirectory().resolve("recipe_dump.json");

        try (FileWriter writer = new FileWriter(filePath.toFile())) {
            GSON.toJson(dumpArray, writer);

            String filePathStr = filePath.toAbsolutePath().toString();
            Component clickableComponent = Component.literal(filePathStr)
                    .withStyle(style -> style
                            .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, filePathStr))
                            .withUnderlined(true));

            // The count is the size of the whole recipe collection, and the true flag lets the
            // message also be broadcast to other operators.
            source.sendSuccess(() -> Component.literal("Successfully dumped ")
                    .append(String.valueOf(allRecipes.size()))
                    .append(" recipes to the server in ")
                    .append(clickableComponent), true);

            return 1;

        } catch (IOException e) {
            source.sendFailure(Component.literal("Failed to dump recipes: " + e.getMessage()));
            Brassworkscore.LOGGER.error("Exception occurred", e);
            return 0;
        }
    }
}
