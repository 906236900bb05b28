/*
 * Checks portable banks. Using one, or pressing the bank key, opens the bound account in the bank
 * screen. Banks that are empty, unbound, unknown or bound to another player's account refuse to
 * open. Two recipes bind a card into a bank of the card's colour and take it back out. The recipes
 * are decoded from the mod's own data files as the server does, and each test resets the menu,
 * screen, inventory and pending render item afterwards.
 */
package net.elnerex.brassworkscore.compat.numismatics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.JsonOps;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.bank.BankMenu;
import dev.ithundxr.createnumismatics.content.bank.BankScreen;
import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.common.inventory.CuriosItemHandler;

/** E3 portable banks: opened by use or by the bank key, crafted from and uncrafted into a card. */
class NumismaticsTest extends HostTest {
    private static final DyeColor RED = DyeColor.RED;
    /**
     * JUnit builds these fields for each test instance, so the recipes are decoded from their JSON
     * every time.
     */
    private final Level level = host.player.level();
    private final CustomRecipe craft = load("portable_bank_crafting");
    private final CustomRecipe uncraft = load("portable_bank_uncrafting");

    @AfterEach
    void reset() {
        host.player.closeContainer();
        host.client.setScreen(null);
        host.player.getInventory().clearContent();
        // The bank screen state is static, so a bank left over from one test would show in the
        // next.
        BankScreenState.pendingRenderItem = ItemStack.EMPTY;
    }

    @Test
    void usingABoundBankOpensItsAccountInTheBankScreen() {
        // The player's own account, created if it does not exist, so the bank is bound to an
        // account the player may open.
        BankAccount account = ownAccount();
        ItemStack bank = bank(RED, account.id);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, bank);
        bank.use(level, host.player, InteractionHand.MAIN_HAND);
        assertSame(account, ((BankMenu) host.player.containerMenu).contentHolder);
        assertTrue(host.client.screen instanceof BankScreen);
        // The screen is told which bank stack to draw, and it must match the stack that was used.
        assertTrue(ItemStack.matches(bank, BankScreenState.pendingRenderItem));
    }

    @Test
    void bankKeyOpensTheFirstUsableBankOfTheInventoryThenOfTheCurios() {
        BankAccount account = ownAccount();
        // Slot 3 holds an empty bank, which cannot open, so the key skips it and opens the blue
        // bank in slot 7.
        host.player.getInventory().setItem(3, bank(null, null));
        host.player.getInventory().setItem(7, bank(DyeColor.BLUE, account.id));
        pressBankKey();
        assertSame(account, ((BankMenu) host.player.containerMenu).contentHolder);
        assertTrue(host.client.screen instanceof BankScreen);
        assertSame(ModItems.COLORED_PORTABLE_BANKS.get(DyeColor.BLUE).get(), BankScreenState.pendingRenderItem.getItem());

        // With none in the inventory, a bank worn in a curio slot opens.
        reset();
        // Adds a one-slot belt curio to the player and puts a bound bank in it. reset has emptied
        // the inventory, so only the curio holds a bank.
        var belt = ((CuriosItemHandler) CuriosApi.getCuriosInventory(host.player).orElseThrow()).addSlotType("belt", 1).getStacks();
        belt.setStackInSlot(0, bank(RED, account.id));
        // The curio search only runs while curios counts as loaded; the finally block undoes this
        // and empties the slot.
        ModList.get().declareLoaded("curios");
        try {
            pressBankKey();
        } finally {
            ModList.get().remove("curios");
            belt.setStackInSlot(0, ItemStack.EMPTY);
        }
        assertSame(account, ((BankMenu) host.player.containerMenu).contentHolder);
    }

    @Test
    void bankRefusesEmptyUnboundUnknownAndForeignAccounts() {
        // An account owned by a random UUID, so it exists but does not belong to the player.
        UUID foreign = Numismatics.BANK.getOrCreateAccount(UUID.randomUUID(), BankAccount.Type.PLAYER).id;
        // Four failing cases in order: the empty bank, a red bank without an account, a red bank
        // bound to an account that does not exist, and a red bank bound to the foreign account.
        // hints gives the overlay message key each case should show.
        List<ItemStack> banks = List.of(bank(null, null), bank(RED, null), bank(RED, UUID.randomUUID()), bank(RED, foreign));
        List<String> hints = List.of("item.brassworkscore.portable_bank.empty_hint", "message.brassworkscore.bank_not_found",
                "message.brassworkscore.bank_not_found", "message.brassworkscore.bank_unauthorized");
        for (int i = 0; i < banks.size(); i++) {
            host.player.setItemInHand(InteractionHand.MAIN_HAND, banks.get(i));
            assertEquals(InteractionResult.FAIL, banks.get(i).use(level, host.player, InteractionHand.MAIN_HAND).getResult());
            var overlays = host.player.getOverlayMessages();
            // The newest overlay message is the one this use just produced.
            assertEquals(hints.get(i), ((TranslatableContents) overlays.get(overlays.size() - 1).getContents()).getKey());
            // Each refused bank also goes into slots 10 to 13, so the key press below finds only
            // banks that cannot open.
            host.player.getInventory().setItem(10 + i, banks.get(i));
        }
        pressBankKey();
        // Nothing opened: the container is still the player's inventory menu and no screen is set.
        assertSame(host.player.inventoryMenu, host.player.containerMenu);
        assertEquals(null, host.client.screen);
    }

    @Test
    void craftingBindsTheCardToABankOfItsColourAndUncraftingGivesTheCardBack() {
        UUID id = UUID.randomUUID();
        // A 2 by 1 grid holding the empty bank and a lime card bound to id.
        CraftingInput grid = CraftingInput.of(2, 1, List.of(bank(null, null), card(DyeColor.LIME, id)));
        assertTrue(craft.matches(grid, level));
        ItemStack made = craft.assemble(grid, level.registryAccess());
        assertSame(ModItems.COLORED_PORTABLE_BANKS.get(DyeColor.LIME).get(), made.getItem());
        assertEquals(id, made.get(NumismaticsDataComponents.CARD_ACCOUNT_ID));

        CraftingInput back = CraftingInput.of(1, 1, List.of(made));
        assertTrue(uncraft.matches(back, level));
        ItemStack card = uncraft.assemble(back, level.registryAccess());
        assertSame(NumismaticsItems.CARDS.get(DyeColor.LIME).get(), card.getItem());
        assertEquals(id, card.get(NumismaticsDataComponents.CARD_ACCOUNT_ID));
        // Uncrafting leaves the empty bank behind in the grid as a remaining item.
        assertSame(ModItems.PORTABLE_BANK_EMPTY.get(), uncraft.getRemainingItems(back).get(0).getItem());
    }

    @Test
    void bankRecipesRefuseWrongInputsAndKeepBlankCardsBlank() {
        // Craft refusals: a bank alone, two banks, two cards, a bank that already has a colour,
        // and an extra unrelated item.
        for (List<ItemStack> grid : List.of(List.of(bank(null, null)), List.of(bank(null, null), bank(null, null), card(RED, null)),
                List.of(bank(null, null), card(RED, null), card(DyeColor.BLUE, null)), List.of(bank(RED, null), card(RED, null)),
                List.of(bank(null, null), card(RED, null), new ItemStack(Items.WHEAT)))) {
            assertFalse(craft.matches(CraftingInput.of(grid.size(), 1, grid), level), grid.toString());
        }
        // Uncraft refusals: an empty bank, two banks, and a bank together with an unrelated item.
        for (List<ItemStack> grid : List.of(List.of(bank(null, null)), List.of(bank(RED, null), bank(RED, null)),
                List.of(bank(RED, null), new ItemStack(Items.WHEAT)))) {
            assertFalse(uncraft.matches(CraftingInput.of(grid.size(), 1, grid), level), grid.toString());
        }
        // An unbound card gives a bank without an account id, and an unbound bank gives a card
        // without one.
        assertFalse(craft.assemble(CraftingInput.of(2, 1, List.of(bank(null, null), card(RED, null))), level.registryAccess())
                .has(NumismaticsDataComponents.CARD_ACCOUNT_ID));
        assertFalse(uncraft.assemble(CraftingInput.of(1, 1, List.of(bank(RED, null))), level.registryAccess())
                .has(NumismaticsDataComponents.CARD_ACCOUNT_ID));
    }

    /** The recipe as the server loads it from the mod's data: decoded by the serializer its "type" names. */
    private static CustomRecipe load(String name) {
        try (var in = new InputStreamReader(NumismaticsTest.class.getResourceAsStream("/data/brassworkscore/recipe/" + name + ".json"))) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            // The serializer registered under the JSON's type does the decoding. Its map codec is
            // turned into a plain codec so it can parse the whole object.
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
            return (CustomRecipe) serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        } catch (java.io.IOException e) {
            // The exception is wrapped so that field initialisers can call this method without a
            // throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static BankAccount ownAccount() {
        return Numismatics.BANK.getOrCreateAccount(host.player.getUUID(), BankAccount.Type.PLAYER);
    }

    private static void pressBankKey() {
        // Sends key 0 down (action 1) and then up (action 0) through the keyboard handler, with
        // scancode and modifiers 0.
        host.client.keyboardHandler.keyPress(0, InputConstants.KEY_0, 0, 1, 0);
        host.client.keyboardHandler.keyPress(0, InputConstants.KEY_0, 0, 0, 0);
    }

    /** A portable bank of the colour (null: the empty bank), bound to the account (null: unbound). */
    private static ItemStack bank(DyeColor color, UUID account) {
        // A null colour picks the empty bank item; any other colour picks the bank item of that
        // colour.
        ItemStack stack = new ItemStack(color == null ? ModItems.PORTABLE_BANK_EMPTY.get() : ModItems.COLORED_PORTABLE_BANKS.get(color).get());
        if (account != null) stack.set(NumismaticsDataComponents.CARD_ACCOUNT_ID, account);
        return stack;
    }

    /**
     * A Numismatics card of the given colour, bound to the account unless the account is null.
     */
    private static ItemStack card(DyeColor color, UUID account) {
        ItemStack stack = new ItemStack(NumismaticsItems.CARDS.get(color).get());
        if (account != null) stack.set(NumismaticsDataComponents.CARD_ACCOUNT_ID, account);
        return stack;
    }
}
