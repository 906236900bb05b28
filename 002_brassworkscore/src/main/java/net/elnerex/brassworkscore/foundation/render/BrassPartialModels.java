/*
 * Declares the mod's extra partial models and registers its package styles in Create's shared
 * renderer tables. init walks a fixed list of styles from RegistrateModItems and passes each one
 * to registerPackageStyle. That method puts a package model and a rigging model into the static
 * maps of AllPartialModels under a key built from the style's item path, and adds non-rare styles
 * to PACKAGES_TO_HIDE_AS. Since these tables are global Create state, each call to init adds the
 * entries again.
 */
package net.elnerex.brassworkscore.foundation.render;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.logistics.box.PackageStyles;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;

public class BrassPartialModels {

    /**
     * block() places the path under block/ in the mod's namespace, so this loads
     * block/blaze/tophat whatever the field is called.
     */
    public static final PartialModel SANTA_HAT = block("blaze/tophat");

    private static PartialModel block(String path) {
        return PartialModel.of(Brassworkscore.asResource("block/" + path));
    }

    public static void init() {
        registerPackageStyle(RegistrateModItems.SWZO);
        registerPackageStyle(RegistrateModItems.DER);
        registerPackageStyle(RegistrateModItems.FLOAT);
        registerPackageStyle(RegistrateModItems.MOIST);
        registerPackageStyle(RegistrateModItems.PIPO);
        registerPackageStyle(RegistrateModItems.SNIFFER);
        registerPackageStyle(RegistrateModItems.PRESENT);
        registerPackageStyle(RegistrateModItems.PRESENT_BLACK);
        registerPackageStyle(RegistrateModItems.PRESENT_BLUE);
        registerPackageStyle(RegistrateModItems.PRESENT_BROWN);
        registerPackageStyle(RegistrateModItems.PRESENT_CYAN);
        registerPackageStyle(RegistrateModItems.PRESENT_GRAY);
        registerPackageStyle(RegistrateModItems.PRESENT_GREEN);
        registerPackageStyle(RegistrateModItems.PRESENT_LIGHT_BLUE);
        registerPackageStyle(RegistrateModItems.PRESENT_LIGHT_GRAY);
        registerPackageStyle(RegistrateModItems.PRESENT_LIME);
        registerPackageStyle(RegistrateModItems.PRESENT_MAGENTA);
        registerPackageStyle(RegistrateModItems.PRESENT_ORANGE);
        registerPackageStyle(RegistrateModItems.PRESENT_PINK);
        registerPackageStyle(RegistrateModItems.PRESENT_PURPLE);
        registerPackageStyle(RegistrateModItems.PRESENT_RED);
        registerPackageStyle(RegistrateModItems.PRESENT_WHITE);
        registerPackageStyle(RegistrateModItems.PRESENT_YELLOW);
        registerPackageStyle(RegistrateModItems.LARGE_PRESENT);
        registerPackageStyle(RegistrateModItems.LARGE_SNIFFER_PRESENT);
        registerPackageStyle(RegistrateModItems.LARGE_ANDESITE_PRESENT);
        registerPackageStyle(RegistrateModItems.LARGE_BRASS_PRESENT);
        registerPackageStyle(RegistrateModItems.LARGE_COPPER_PRESENT);
    }

    private static void registerPackageStyle(PackageStyles.PackageStyle style) {
        // Only the path of the item id is kept and resolved again through asResource. For an item
        // whose id path is present_red, the key comes from asResource("present_red") and the model
        // is brassworkscore:item/present_red.
        ResourceLocation key = Brassworkscore.asResource(style.getItemId().getPath());
        PartialModel model = PartialModel.of(ResourceLocation.tryParse("brassworkscore:item/" + key.getPath()));
        AllPartialModels.PACKAGES.put(key, model);

        // Rare styles still get a package model and rigging but are kept out of
        // PACKAGES_TO_HIDE_AS.
        if (!style.rare()) {
            AllPartialModels.PACKAGES_TO_HIDE_AS.add(model);
        }

        // The rigging model comes from the style's own rigging location, not from the item path
        // used for the key.
        AllPartialModels.PACKAGE_RIGGING.put(key, PartialModel.of(style.getRiggingModel()));
    }

}
