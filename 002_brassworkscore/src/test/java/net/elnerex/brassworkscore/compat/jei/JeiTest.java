/*
 * Loads the mod's JEI plugin the way JEI finds it, by scanning class files for the JeiPlugin
 * annotation, and feeds it registrations that record what they receive. The recipe registration
 * must see only crafting recipes, and the red craft and uncraft recipes are checked in detail. The
 * GUI handler registration must cover exactly the leaderboard, market and vote screens, and the
 * vote screen's extra area must span the whole screen.
 */
package net.elnerex.brassworkscore.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.junit.jupiter.api.Test;

/** G1 JEI: the plugin JEI finds by its annotation shows the bank recipes and keeps off the Brassworks screens. */
class JeiTest extends HostTest {
    @Test
    @SuppressWarnings("unchecked")
    void jeiPluginShowsBankRecipesAndKeepsOffBrassworksScreens() throws Exception {
        List<Class<?>> plugins = annotated(JeiPlugin.class);
        // The first annotated class found is taken as the plugin, and it needs a no-argument
        // constructor.
        IModPlugin plugin = (IModPlugin) plugins.get(0).getDeclaredConstructor().newInstance();

        Map<String, ShapelessRecipe> recipes = new HashMap<>();
        plugin.registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> list) {
                assertEquals(RecipeTypes.CRAFTING, type);
                // Recipes are stored by the path of their id, and each one is expected to be a
                // ShapelessRecipe.
                list.forEach(r -> recipes.put(((RecipeHolder<?>) r).id().getPath(), (ShapelessRecipe) ((RecipeHolder<?>) r).value()));
            }
        });
        // A count of 32 fits one craft and one uncraft recipe for each of the 16 dye colours.
        assertEquals(32, recipes.size());
        ShapelessRecipe craft = recipes.get("jei_craft_bank_red"), uncraft = recipes.get("jei_uncraft_bank_red");
        // Each ingredient is checked by its first matching item: an empty bank and a red card make
        // a red bank.
        assertEquals(List.of(ModItems.PORTABLE_BANK_EMPTY.get(), NumismaticsItems.CARDS.get(DyeColor.RED).get()),
                craft.getIngredients().stream().map(i -> i.getItems()[0].getItem()).toList());
        assertEquals(ModItems.COLORED_PORTABLE_BANKS.get(DyeColor.RED).get(), craft.getResultItem(null).getItem());
        // Uncrafting turns the red bank back into the red card.
        assertEquals(List.of(ModItems.COLORED_PORTABLE_BANKS.get(DyeColor.RED).get()),
                uncraft.getIngredients().stream().map(i -> i.getItems()[0].getItem()).toList());
        assertEquals(NumismaticsItems.CARDS.get(DyeColor.RED).get(), uncraft.getResultItem(null).getItem());

        Map<Class<?>, IGuiContainerHandler<?>> handlers = new HashMap<>();
        plugin.registerGuiHandlers(new IGuiHandlerRegistration() {
            @Override
            public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> screen, IGuiContainerHandler<T> handler) {
                handlers.put(screen, handler);
            }
        });
        assertEquals(Set.of(LeaderboardScreen.class, MarketScreen.class, VoteScreen.class), handlers.keySet());
        type("/vote");
        VoteScreen vote = (VoteScreen) host.client.screen;
        // The vote handler's first extra area, which must run from 0,0 to the screen's full width
        // and height.
        Rect2i area = ((IGuiContainerHandler<VoteScreen>) handlers.get(VoteScreen.class)).getGuiExtraAreas(vote).get(0);
        assertEquals(List.of(0, 0, vote.width, vote.height), List.of(area.getX(), area.getY(), area.getWidth(), area.getHeight()));
        host.client.setScreen(null);
    }

    /** The mod's classes carrying the annotation, found as JEI finds them: by scanning the mod's class files. */
    private static List<Class<?>> annotated(Class<? extends Annotation> annotation) throws Exception {
        // The location the mod's classes load from; the walk below needs this to be a folder.
        Path root = Path.of(Brassworkscore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Class files name types in this form, for example Lmezz/jei/api/JeiPlugin;.
        String descriptor = "L" + annotation.getName().replace('.', '/') + ";";
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("net/elnerex/brassworkscore"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // ISO-8859-1 maps each byte to one char, so the ASCII descriptor can be found in
                // the raw bytes. Classes without it are skipped and never loaded.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(descriptor)) continue;
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // The class is loaded without running its static initialisers. The descriptor can
                // appear in a class for other reasons, so the annotation is confirmed on the class
                // itself.
                Class<?> type = Class.forName(name, false, JeiTest.class.getClassLoader());
                if (type.isAnnotationPresent(annotation)) found.add(type);
            }
        }
        return found;
    }
}
