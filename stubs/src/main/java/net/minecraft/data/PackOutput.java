// Stand-in for Minecraft's PackOutput: only the members this project calls.
package net.minecraft.data;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.nio.file.Path;

/** The root folder data generators write into, and the paths of a pack's files under it. */
public class PackOutput {
    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets"),
        REPORTS("reports");

        final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }

    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path getOutputFolder() { return outputFolder; }

    public Path getOutputFolder(Target target) { return outputFolder.resolve(target.directory); }

    public PathProvider createPathProvider(Target target, String kind) {
        return new PathProvider(this, target, kind);
    }

    /** {@code data/<ns>/tags/<registry>/} (the registry's namespace joins the path when it is not minecraft). */
    public PathProvider createRegistryTagsPathProvider(ResourceKey<? extends Registry<?>> registryKey) {
        ResourceLocation id = registryKey.location();
        String dir = id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) ? id.getPath() : id.getNamespace() + "/" + id.getPath();
        return createPathProvider(Target.DATA_PACK, "tags/" + dir);
    }

    public static class PathProvider {
        private final Path root;
        private final String kind;

        PathProvider(PackOutput output, Target target, String kind) {
            this.root = output.getOutputFolder(target);
            this.kind = kind;
        }

        public Path file(ResourceLocation location, String extension) {
            return root.resolve(location.getNamespace()).resolve(kind).resolve(location.getPath() + "." + extension);
        }

        public Path json(ResourceLocation location) {
            return file(location, "json");
        }
    }
}
