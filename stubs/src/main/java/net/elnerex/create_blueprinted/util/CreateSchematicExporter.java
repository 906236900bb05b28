// Stand-in for Create Blueprinted's (the maker's other mod) CreateSchematicExporter: only the members this project calls.
package net.elnerex.create_blueprinted.util;

import java.util.concurrent.CompletableFuture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.nbt.CompoundTag;

public class CreateSchematicExporter {
    /** A size x size picture of the schematic seen from the orientation (blank here: drawing does nothing). */
    public static CompletableFuture<NativeImage> renderSchematicImage(CompoundTag schematic, int size, String orientation) {
        return CompletableFuture.completedFuture(new NativeImage(size, size, true));
    }
}
