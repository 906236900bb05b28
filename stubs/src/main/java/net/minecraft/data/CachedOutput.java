// Stand-in for Minecraft's CachedOutput: only the members this project calls.
package net.minecraft.data;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Where a data generator's files go; NO_CACHE writes each file as it is given. */
public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data, hash) -> {
        if (path.getParent() != null) Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}
