/*
 * Registers two creative tabs through a DeferredRegister: a music tab listing every MusicDisc
 * item, and a miscellaneous tab listing portable banks, packages, presents, blocks, plushies and
 * optional compat tools. Each tab's displayItems lambda is only evaluated when the tab's contents
 * are built, so it reads ModItems, RegistrateModItems and ModBlocks entries after registration has
 * finished. The order of the accept calls is the order the items appear in each tab. register has
 * to be given the mod event bus for either tab to exist.
 */
package net.elnerex.brassworkscore.foundation;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.content.plushie.Plushie;
import net.elnerex.brassworkscore.foundation.sound.MusicDisc;

/**
 * Defines and registers all mod-specific creative tabs.
 * Responsible for organizing items, blocks, and mod-exclusive content into
 * tabs for player accessibility.
 */
public class ModCreativeModeTabs {

    /** DeferredRegister for all creative tabs. */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "brassworkscore");

    /**
     * Custom music tab.
     * Icon is set to the first registered music disc.
     * Contents populated dynamically from {@link MusicDisc} registrations.
     */
    public static final Supplier<CreativeModeTab> BRASSWORKS_MUSIC =
            CREATIVE_MODE_TAB.register("brassworks_music",
                    () -> CreativeModeTab.builder()
                            .icon(() -> new ItemStack(ModItems.get(MusicDisc.values()[0]).get()))
                            .title(Component.translatable("creative_mode.brassworks_music"))
                            .displayItems((itemDisplayParameters, output) -> {
                                // Iterates the discs in enum declaration order, the same order
                                // ModItems used to fill DISC_ITEMS. The icon above takes
                                // values()[0], so MusicDisc needs at least one constant, or
                                // building the icon throws ArrayIndexOutOfBoundsException.
                                for (MusicDisc disc : MusicDisc.values()) {
                                    // ModItems' static block puts one entry into DISC_ITEMS for
                                    // every MusicDisc, so this lookup is never null for any enum
                                    // value.
                                    output.accept(ModItems.get(disc));
                                }
                            }).build()
            );

    /**
     * Primary BrassWorks Core creative tab.
     * Contains: plushies, blocks, utility items, portable bank variants,
     * packages, wool/fur variants, and optional Stuff N Additions hyper items.
     */
    public static final Supplier<CreativeModeTab> BRASSWORKS_MISC =
            CREATIVE_MODE_TAB.register("brassworks_misc",
                    () -> CreativeModeTab.builder()
                            .icon(() -> new ItemStack(RegistrateModItems.SNIFFER_PACKAGE.get()))
                            .title(Component.translatable("creative_mode.brassworks_misc"))
                            .displayItems((itemDisplayParameters, output) -> {

                                /** --- Portable Bank & Colored Variants --- */
                                output.accept(ModItems.PORTABLE_BANK_EMPTY.get());
                                // Walks all sixteen DyeColor values in enum order, which places
                                // the colored banks right after the uncolored one. ModItems'
                                // static initializer registers a bank for each of these colors
                                // before this lambda can run, so get(color) always finds an entry.
                                for (DyeColor color : DyeColor.values()) {
                                    output.accept(ModItems.COLORED_PORTABLE_BANKS.get(color).get());
                                }

                                /** --- Packages --- */
                                output.accept(RegistrateModItems.SWZO_PACKAGE.get());
                                // Packages are listed one by one, so a newly registered package
                                // only shows up in the tab once a line is added here.
                                output.accept(RegistrateModItems.DER_PACKAGE.get());
                                output.accept(RegistrateModItems.FLOAT_PACKAGE.get());
                                output.accept(RegistrateModItems.MOIST_PACKAGE.get());
                                output.accept(RegistrateModItems.PIPO_PACKAGE.get());
                                output.accept(RegistrateModItems.SNIFFER_PACKAGE.get());
                                /** --- Wrapped Presents --- */
                                output.accept(RegistrateModItems.PRESENT_PACKAGE.get());
                                // These presents follow alphabetical color order, from black
                                // through yellow, not DyeColor's order as the banks do. Adding a
                                // color means adding a line here by hand.
                                output.accept(RegistrateModItems.PRESENT_BLACK_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_BLUE_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_BROWN_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_CYAN_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_GRAY_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_GREEN_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_LIGHT_BLUE_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_LIGHT_GRAY_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_LIME_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_MAGENTA_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_ORANGE_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_PINK_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_PURPLE_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_RED_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_WHITE_PACKAGE.get());
                                output.accept(RegistrateModItems.PRESENT_YELLOW_PACKAGE.get());
                                // The large presents are placed after all of the small colored
                                // ones, so the two sizes stay grouped.
                                output.accept(RegistrateModItems.LARGE_PRESENT_PACKAGE.get());
                                output.accept(RegistrateModItems.LARGE_SNIFFER_PRESENT_PACKAGE.get());
                                output.accept(RegistrateModItems.LARGE_ANDESITE_PRESENT_PACKAGE.get());
                                output.accept(RegistrateModItems.LARGE_BRASS_PRESENT_PACKAGE.get());
                                output.accept(RegistrateModItems.LARGE_COPPER_PRESENT_PACKAGE.get());

                                /** --- Brassmas Guide --- */
                                output.accept(RegistrateModItems.BRASSMAS_GUIDE.get());
                                /** --- Blocks --- */
                                output.accept(ModBlocks.BLAZE_SANTA.get());
                                // Each of these block entries was built with a block item, which
                                // is what accept places into the tab when given the block.
                                output.accept(ModBlocks.CLAIM_LINK.get());
                                output.accept(ModBlocks.FLUID_TRASH_CAN.get());
                                output.accept(ModBlocks.SNIFFER_WOOL.get());
                                output.accept(ModBlocks.SNIFFER_CARPET.get());
                                // The fur item is added right after the sniffer wool and carpet so
                                // the sniffer materials sit together.
                                output.accept(RegistrateModItems.SNIFFER_FUR.get());

                                /** --- Stuff N Additions (optional compat), randomizer and plushies --- */
                                try {
                                    // Everything from here to the closing brace is inside the try.
                                    // If any compat getter throws, none of the randomizer, plushie
                                    // or hyper-item entries are added, and the tab keeps only the
                                    // entries accepted above.
                                    var pick = StuffNAdditionsCompat.getHyperPickaxe();
                                    var axe = StuffNAdditionsCompat.getHyperAxe();
                                    var shovel = StuffNAdditionsCompat.getHyperShovel();
                                    var sword = StuffNAdditionsCompat.getHyperSword();
                                    var heap = StuffNAdditionsCompat.getHyperXpHeap();

                                    // asItem resolves the randomizer's block item, and
                                    // getDefaultInstance turns it into a one-item stack.
                                    output.accept(ModItems.REDSTONE_RANDOMIZER.get().asItem().getDefaultInstance());
                                    /**--- More Plushies ---*/
                                    for (Plushie plushie : Plushie.values()) {
                                        // STEVEN_UK is skipped and not added to this tab, while
                                        // every other plushie is.
                                        if (plushie == Plushie.STEVEN_UK) continue;
                                        // Plushies appear in enum declaration order. Each one is
                                        // turned into a default stack of its block's item.
                                        output.accept(plushie.getDeferredBlock().asItem().getDefaultInstance());

                                    }

                                    // A getter that returns null leaves its item out without
                                    // stopping the others, and the hyper items that are present
                                    // come after the plushies.
                                    if (pick != null) output.accept(pick);
                                    if (axe != null) output.accept(axe);
                                    if (shovel != null) output.accept(shovel);
                                    if (sword != null) output.accept(sword);
                                    if (heap != null) output.accept(heap);
                                } catch (Throwable ignored) {}
                            }).build()
            );
    /**
     * Registers the creative tab DeferredRegister.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
