package net.elnerex.brassworkscore.content.titlescreen;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Window icons shipped in the mod's own resources, under assets/brassworkscore/icons/. IconsMixin
 * hands them to the game in place of the icons of the vanilla pack.
 */
public class BrassworksIconStorage {

    /**
     * The leading slash resolves from the classpath root, not from this class's package.
     */
    private static final String ICON_PATH = "/assets/brassworkscore/icons/";

    /**
     * The standard window icon sizes, smallest first, as the game asks for them.
     */
    private static final String[] PNG_ICONS = {
            "icon_16x16.png",
            "icon_32x32.png",
            "icon_48x48.png",
            "icon_128x128.png",
            "icon_256x256.png"
    };

    /**
     * Only the sizes that are present in the jar are listed.
     */
    public static List<IoSupplier<InputStream>> getAllPngResources() {
        List<IoSupplier<InputStream>> icons = new ArrayList<>();
        for (String name : PNG_ICONS) {
            // Checked up front, so a missing size is left out instead of failing when it is
            // opened.
            if (BrassworksIconStorage.class.getResource(ICON_PATH + name) != null)
                icons.add(getResource(name));
        }
        // Empty when no icon is present.
        return icons;
    }

    /**
     * The stream is opened each time the supplier is asked, and a missing file fails only then.
     */
    public static IoSupplier<InputStream> getResource(String name) {
        return () -> {
            // The caller owns the stream and must close it.
            InputStream stream = BrassworksIconStorage.class.getResourceAsStream(ICON_PATH + name);
            if (stream == null)
                throw new FileNotFoundException("Missing window icon: " + ICON_PATH + name);
            return stream;
        };
    }
}
