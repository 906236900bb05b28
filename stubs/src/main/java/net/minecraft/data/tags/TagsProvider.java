// Stand-in for Minecraft's TagsProvider: only the members this project calls.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/** Writes the tags addTags() builds to {@code data/<ns>/tags/<registry>/<path>.json}. */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final Map<ResourceLocation, TagBuilder> builders = new LinkedHashMap<>();
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;

    /**
     * The ExistingFileHelper is ignored here. In NeoForge it tracks each generated tag so other
     * providers can refer to it, and it lets references to tags from existing files pass the
     * reference check.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(getOrCreateRawBuilder(tag));
    }

    protected TagBuilder getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> TagBuilder.create());
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            // Entries are written without being checked. The game's provider first verifies that
            // each required element exists in the registry and each required tag is defined, and
            // throws when any reference is missing.
            addTags(provider);
            return CompletableFuture.allOf(builders.entrySet().stream()
                    .map(e -> DataProvider.saveStable(output, toJson(e.getValue()), pathProvider.json(e.getKey())))
                    .toArray(CompletableFuture[]::new));
        });
    }

    private static JsonObject toJson(TagBuilder builder) {
        JsonObject json = new JsonObject();
        if (builder.isReplace()) json.addProperty("replace", true);
        JsonArray values = new JsonArray();
        for (TagEntry entry : builder.build()) {
            if (entry.required()) {
                values.add(entry.elementOrTag());
            } else {
                JsonObject optional = new JsonObject();
                optional.addProperty("id", entry.elementOrTag());
                optional.addProperty("required", false);
                values.add(optional);
            }
        }
        json.add("values", values);
        return json;
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    /** Finds the builder of a tag another provider made. */
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagBuilder>> {
        static <T> TagLookup<T> empty() {
            return key -> Optional.empty();
        }

        default boolean contains(TagKey<T> key) {
            return apply(key).isPresent();
        }
    }

    public static class TagAppender<T> {
        protected final TagBuilder builder;

        protected TagAppender(TagBuilder builder) {
            this.builder = builder;
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            builder.addElement(key.location());
            return this;
        }

        public TagAppender<T> addOptional(ResourceLocation id) {
            builder.addOptionalElement(id);
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            builder.addTag(tag.location());
            return this;
        }

        public TagAppender<T> addOptionalTag(ResourceLocation id) {
            builder.addOptionalTag(id);
            return this;
        }

        public TagAppender<T> replace() {
            builder.replace(true);
            return this;
        }

        public TagBuilder getInternalBuilder() { return builder; }
    }
}
