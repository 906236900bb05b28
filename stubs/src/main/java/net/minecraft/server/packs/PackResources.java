// Stand-in for Minecraft's PackResources: only the members this project calls.
package net.minecraft.server.packs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

import java.io.InputStream;

/** One pack (a folder, a jar, the mod's resources): its files by id. */
public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    String packId();

    @Override
    default void close() {
    }
}
