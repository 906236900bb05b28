/*
 * Edits the recipe blacklist through /brassworks recipes and checks what a reload does to a
 * RecipeManager filled with three known shapeless recipes. An output entry removes recipes that
 * make the item, an input entry removes recipes that use it, and a "both" entry in a hand-edited
 * file does both. A reload also sends SyncBlacklistPacket to clients, and so does a player login,
 * which is checked through the packet log. Lifting the bans and reloading brings all three recipes
 * back.
 */
package net.elnerex.brassworkscore.content.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** /brassworks recipes add|remove|list|reload edit the blacklist; a reload removes the recipes it bans and syncs it, as a login does. */
class RecipeTest extends HostTest {
    @Test
    void blacklistEditsApplyOnReloadAndSyncToClients() {
        RecipeManager recipes = host.server.getRecipeManager();
        // Replacing all recipes leaves only these three, so ids() can compare exact lists.
        recipes.replaceRecipes(List.of(recipe("makes_clock", Items.CLOCK, Items.WHEAT), recipe("uses_bell", Items.BLAZE_ROD, Items.BELL),
                recipe("makes_bell", Items.BELL, Items.RABBIT_FOOT)));

        // A second add of the same id is reported as a duplicate, not added again.
        assertTrue(type("/brassworks recipes add output minecraft:clock").contains("Added minecraft:clock to output blacklist."));
        assertTrue(type("/brassworks recipes add output minecraft:clock").contains("minecraft:clock is already in the output blacklist."));
        // Banning the bell as an input removes uses_bell only; makes_bell survives, since there
        // the bell is the output and its ingredient is rabbit foot.
        type("/brassworks recipes add input minecraft:bell");
        assertTrue(type("/brassworks recipes list").contains("  - minecraft:bell"));
        // Clears the log so that only packets sent by the reload and the login are seen below.
        PacketDistributor.clearSentLog();
        type("/brassworks recipes reload");

        assertEquals(List.of("makes_bell"), ids(recipes));
        // The synced list holds ids from both the output and the input blacklists.
        assertTrue(PacketDistributor.sentLog().stream().anyMatch(s -> s.payload() instanceof SyncBlacklistPacket p
                && p.hiddenItemIds().containsAll(List.of("minecraft:clock", "minecraft:bell"))));
        // Joining sends the blacklist to that player, as a login does.
        ServerPlayer joining = host.join("Crafter", false);
        host.leave(joining);
        assertTrue(PacketDistributor.sentLog().stream().anyMatch(s -> s.player() == joining && s.payload() instanceof SyncBlacklistPacket p
                && p.hiddenItemIds().contains("minecraft:clock")));

        // With both entries removed, the reload must restore all three recipes, including the two
        // it removed earlier.
        type("/brassworks recipes remove output minecraft:clock");
        type("/brassworks recipes remove input minecraft:bell");
        assertTrue(type("/brassworks recipes remove input minecraft:bell").contains("minecraft:bell was not found in the input blacklist."));
        type("/brassworks recipes reload");
        assertEquals(3, ids(recipes).size());
    }

    @Test
    void bothListBansInputsAndOutputsAndSurvivesAHandEditedFile() throws Exception {
        RecipeManager recipes = host.server.getRecipeManager();
        recipes.replaceRecipes(List.of(recipe("makes_bell", Items.BELL, Items.WHEAT), recipe("uses_bell", Items.CLOCK, Items.BELL),
                recipe("kept", Items.FISHING_ROD, Items.WHEAT)));
        // The list command runs before the read, and the contents read are written back at the
        // end.
        Path file = Path.of("config/brassworkscore/recipe_blacklist.json");
        type("/brassworks recipes list");
        String before = Files.readString(file);
        // A file with only a "both" list bans the bell as input and as output: makes_bell and
        // uses_bell go, kept stays.
        Files.writeString(file, "{\"both\": [\"minecraft:bell\"]}");

        type("/brassworks recipes reload");
        assertEquals(List.of("kept"), ids(recipes));
        // Restores the earlier file and reloads so later tests see the usual blacklist.
        Files.writeString(file, before);
        type("/brassworks recipes reload");
    }

    private static RecipeHolder<ShapelessRecipe> recipe(String id, Item result, Item ingredient) {
        // One-ingredient shapeless recipe with an empty group, under the "test" namespace.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", id),
                new ShapelessRecipe("", CraftingBookCategory.MISC, new ItemStack(result), NonNullList.of(Ingredient.EMPTY, Ingredient.of(ingredient))));
    }

    private static List<String> ids(RecipeManager recipes) {
        // Sorted paths make the comparisons independent of the manager's order.
        return recipes.getRecipes().stream().map(h -> h.id().getPath()).sorted().toList();
    }
}
