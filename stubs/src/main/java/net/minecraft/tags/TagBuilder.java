// Stand-in for Minecraft's TagBuilder: only the members this project calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

/** The entries of one tag being built, in the order they were added. */
public class TagBuilder {
    private final List<TagEntry> entries = new ArrayList<>();
    private boolean replace;

    public static TagBuilder create() {
        return new TagBuilder();
    }

    public List<TagEntry> build() { return List.copyOf(entries); }

    public TagBuilder add(TagEntry entry) {
        entries.add(entry);
        return this;
    }

    public TagBuilder addElement(ResourceLocation id) { return add(TagEntry.element(id)); }
    public TagBuilder addOptionalElement(ResourceLocation id) { return add(TagEntry.optionalElement(id)); }
    public TagBuilder addTag(ResourceLocation id) { return add(TagEntry.tag(id)); }
    public TagBuilder addOptionalTag(ResourceLocation id) { return add(TagEntry.optionalTag(id)); }

    public TagBuilder replace(boolean replace) {
        this.replace = replace;
        return this;
    }

    public boolean isReplace() { return replace; }
}
