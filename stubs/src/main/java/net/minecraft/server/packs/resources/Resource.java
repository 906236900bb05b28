// Stand-in for Minecraft's Resource: only the members this project calls.
package net.minecraft.server.packs.resources;

import net.minecraft.server.packs.PackResources;

import java.io.IOException;
import java.io.InputStream;

/** A file found in a pack; open() reads it. */
public class Resource {
    private final PackResources source;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier) {
        this.source = source;
        this.streamSupplier = streamSupplier;
    }

    public PackResources source() { return source; }

    public String sourcePackId() { return source.packId(); }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }
}
