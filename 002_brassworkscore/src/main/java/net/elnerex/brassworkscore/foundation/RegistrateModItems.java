/*
 * Registers the mod's items with the shared registrate: a run of rare Create package styles, each
 * paired with a single-stack package item, plus two plain items. Every style and item pair is
 * built the same way by createRarePackage, so pairs differ only in the style's name and its four
 * numbers. All the work happens in static initializers, which run top to bottom the first time the
 * class is initialized; register() exists only to trigger that. Brassworkscore.REGISTRATE must
 * already be usable when this class loads, since every initializer calls it.
 */
package net.elnerex.brassworkscore.foundation;

import com.simibubi.create.AllTags;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.box.PackageStyles.PackageStyle;
import com.simibubi.create.foundation.data.AssetLookup;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.world.item.Item;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.christmas.blazeSanta.BrassmasGuideItem;

/**
 * Holds no instance state; every member is static, and the class is used only through its
 * constants and register().
 */
public class RegistrateModItems {

    // Each rare package style is registered as its own package item.
    public static final PackageStyle SWZO         = new PackageStyle("rare_purple_swzo",    10, 8, 18.0f, true);
    /**
     * Each entry line comes after its style line because static fields initialize top to bottom;
     * naming a style here before its declaration would not compile, and moving lines changes the
     * order in which items are queued with the registrate.
     */
    public static final ItemEntry<PackageItem> SWZO_PACKAGE        = createRarePackage(SWZO);
    public static final PackageStyle DER          = new PackageStyle("rare_der",            10, 8, 18.0f, true);
    public static final ItemEntry<PackageItem> DER_PACKAGE         = createRarePackage(DER);

    // Default packages
    public static final PackageStyle FLOAT   = new PackageStyle("rare_float",         10,  8, 18.0f, true);
    public static final ItemEntry<PackageItem> FLOAT_PACKAGE = createRarePackage(FLOAT);
    public static final PackageStyle MOIST   = new PackageStyle("rare_moist",         10,  8, 18.0f, true);
    public static final ItemEntry<PackageItem> MOIST_PACKAGE = createRarePackage(MOIST);
    /**
     * The numbers change group by group: the first four styles share 10, 8, 18.0f, these two use
     * 12, 10, 21.0f, the presents use 12, 12, 23.0f and the large presents use 12, 23, 34.0f; the
     * last argument is true in every style.
     */
    public static final PackageStyle PIPO    = new PackageStyle("rare_pipo",          12, 10, 21.0f, true);
    public static final ItemEntry<PackageItem> PIPO_PACKAGE  = createRarePackage(PIPO);
    public static final PackageStyle SNIFFER = new PackageStyle("rare_sniffer",       12, 10, 21.0f, true);
    public static final ItemEntry<PackageItem> SNIFFER_PACKAGE = createRarePackage(SNIFFER);
    public static final PackageStyle PRESENT = new PackageStyle("rare_present",       12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_PACKAGE  = createRarePackage(PRESENT);

    // Christmas presents
    public static final PackageStyle PRESENT_BLACK   = new PackageStyle("rare_present_black",        12, 12, 23.0f, true);
    /**
     * Each colour is a separate style and so a separate item, and adding one needs both lines; the
     * style name feeds the item id that createRarePackage registers under, so two styles that
     * yield the same id would clash.
     */
    public static final ItemEntry<PackageItem> PRESENT_BLACK_PACKAGE     = createRarePackage(PRESENT_BLACK);
    public static final PackageStyle PRESENT_BLUE    = new PackageStyle("rare_present_blue",         12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_BLUE_PACKAGE      = createRarePackage(PRESENT_BLUE);
    public static final PackageStyle PRESENT_BROWN   = new PackageStyle("rare_present_brown",        12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_BROWN_PACKAGE     = createRarePackage(PRESENT_BROWN);
    public static final PackageStyle PRESENT_CYAN    = new PackageStyle("rare_present_cyan",         12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_CYAN_PACKAGE      = createRarePackage(PRESENT_CYAN);
    public static final PackageStyle PRESENT_GRAY    = new PackageStyle("rare_present_gray",         12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_GRAY_PACKAGE      = createRarePackage(PRESENT_GRAY);
    public static final PackageStyle PRESENT_GREEN   = new PackageStyle("rare_present_green",        12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_GREEN_PACKAGE     = createRarePackage(PRESENT_GREEN);
    public static final PackageStyle PRESENT_LIGHT_BLUE  = new PackageStyle("rare_present_light_blue",   12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_LIGHT_BLUE_PACKAGE  = createRarePackage(PRESENT_LIGHT_BLUE);
    public static final PackageStyle PRESENT_LIGHT_GRAY  = new PackageStyle("rare_present_light_gray",   12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_LIGHT_GRAY_PACKAGE  = createRarePackage(PRESENT_LIGHT_GRAY);
    public static final PackageStyle PRESENT_LIME    = new PackageStyle("rare_present_lime",        12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_LIME_PACKAGE      = createRarePackage(PRESENT_LIME);
    public static final PackageStyle PRESENT_MAGENTA = new PackageStyle("rare_present_magenta",     12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_MAGENTA_PACKAGE   = createRarePackage(PRESENT_MAGENTA);
    public static final PackageStyle PRESENT_ORANGE  = new PackageStyle("rare_present_orange",      12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_ORANGE_PACKAGE    = createRarePackage(PRESENT_ORANGE);
    public static final PackageStyle PRESENT_PINK    = new PackageStyle("rare_present_pink",         12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_PINK_PACKAGE      = createRarePackage(PRESENT_PINK);
    public static final PackageStyle PRESENT_PURPLE  = new PackageStyle("rare_present_purple",      12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_PURPLE_PACKAGE    = createRarePackage(PRESENT_PURPLE);
    public static final PackageStyle PRESENT_RED     = new PackageStyle("rare_present_red",          12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_RED_PACKAGE       = createRarePackage(PRESENT_RED);
    public static final PackageStyle PRESENT_WHITE   = new PackageStyle("rare_present_white",        12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_WHITE_PACKAGE     = createRarePackage(PRESENT_WHITE);
    public static final PackageStyle PRESENT_YELLOW  = new PackageStyle("rare_present_yellow",      12, 12, 23.0f, true);
    public static final ItemEntry<PackageItem> PRESENT_YELLOW_PACKAGE    = createRarePackage(PRESENT_YELLOW);

    // Large present, variants
    public static final PackageStyle LARGE_PRESENT = new PackageStyle("rare_large_present", 12, 23, 34.0f, true);
    /**
     * The large variants share one size; only the name, and so the item and the existing model it
     * looks up, differs.
     */
    public static final ItemEntry<PackageItem> LARGE_PRESENT_PACKAGE  = createRarePackage(LARGE_PRESENT);
    public static final PackageStyle LARGE_SNIFFER_PRESENT = new PackageStyle("rare_large_sniffer_present", 12, 23, 34.0f, true);
    public static final ItemEntry<PackageItem> LARGE_SNIFFER_PRESENT_PACKAGE  = createRarePackage(LARGE_SNIFFER_PRESENT);
    public static final PackageStyle LARGE_ANDESITE_PRESENT = new PackageStyle("rare_large_andesite_present", 12, 23, 34.0f, true);
    public static final ItemEntry<PackageItem> LARGE_ANDESITE_PRESENT_PACKAGE  = createRarePackage(LARGE_ANDESITE_PRESENT);
    public static final PackageStyle LARGE_BRASS_PRESENT = new PackageStyle("rare_large_brass_present", 12, 23, 34.0f, true);
    public static final ItemEntry<PackageItem> LARGE_BRASS_PRESENT_PACKAGE  = createRarePackage(LARGE_BRASS_PRESENT);
    public static final PackageStyle LARGE_COPPER_PRESENT = new PackageStyle("rare_large_copper_present", 12, 23, 34.0f, true);
    public static final ItemEntry<PackageItem> LARGE_COPPER_PRESENT_PACKAGE  = createRarePackage(LARGE_COPPER_PRESENT);


    // Christmas stuff
    public static final ItemEntry<BrassmasGuideItem> BRASSMAS_GUIDE =
            Brassworkscore.REGISTRATE.item("brassmas_guide", BrassmasGuideItem::new)
                    .properties(p -> p.stacksTo(64))
                    .model((ctx, prov) -> prov.singleTexture(ctx.getName(),
                            prov.mcLoc("item/generated"), "layer0",
                            prov.modLoc("item/brassmas_guide")))
                    .register();

    /**
     * Builds the same kind of flat item model as the guide above, but through the generated
     * shortcut rather than spelling out singleTexture with parent item/generated and layer0; both
     * point at a texture in the mod's own item folder. A stack limit of 64 is the vanilla default,
     * so the properties call only states it outright.
     */
    public static final ItemEntry<Item> SNIFFER_FUR =
            Brassworkscore.REGISTRATE.item("sniffer_fur", Item::new)
                    .properties(p -> p.stacksTo(64))
                    .model((ctx, prov) -> prov.generated(ctx,
                            prov.modLoc("item/sniffer_fur")))
                    .register();

    /**
     * Calling this forces class initialization, which runs every initializer above once and queues
     * all the items; later calls do nothing more. If no code ever touches this class, none of
     * these items are registered.
     */
    public static void register() {} // call this to trigger static init

    // ---- Helper ----
    private static ItemEntry<PackageItem> createRarePackage(PackageStyle style) {
        // Registers the item under only the path of the style's item id, so it takes the
        // registrate's own namespace. The factory lambda captures the style so that each
        // PackageItem is built with its own look. The stack size is 1, the model is read from an
        // existing asset file instead of being generated, and the item joins Create's packages
        // tag. The LANG provider is set to a no-op so data generation writes no name for it. The
        // returned entry is what each constant above stores.
        return Brassworkscore.REGISTRATE
                .item(style.getItemId().getPath(), p -> new PackageItem(p, style))
                .properties(p -> p.stacksTo(1))
                .model(AssetLookup.existingItemModel())
                .tag(AllTags.AllItemTags.PACKAGES.tag)
                .setData(ProviderType.LANG, (ctx, prov) -> {}) // no lang entry generated
                .register();
    }
}
