// Stand-in for Minecraft's (blaze3d) IconSet: only the members this project calls.
package com.mojang.blaze3d.platform;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.IoSupplier;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/** The window icons, read from the vanilla pack. */
public enum IconSet {
    RELEASE("icons"),
    SNAPSHOT("icons", "snapshot");

    private final String[] path;

    IconSet(String... path) {
        this.path = path;
    }

    /** The PNG icons; the stand-in has no vanilla assets, so opening one fails as a missing file. */
    public List<IoSupplier<InputStream>> getStandardIcons(PackResources resources) {
        return List.of(getFile("icon_16x16.png"), getFile("icon_32x32.png"), getFile("icon_48x48.png"),
                getFile("icon_128x128.png"), getFile("icon_256x256.png"));
    }

    public IoSupplier<InputStream> getMacIcon(PackResources resources) {
        return getFile("minecraft.icns");
    }

    private IoSupplier<InputStream> getFile(String name) {
        String file = String.join("/", path) + "/" + name;
        return () -> {
            throw new FileNotFoundException(file);
        };
    }
}
