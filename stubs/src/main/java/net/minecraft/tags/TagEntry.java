// Stand-in for Minecraft's TagEntry: only the members this project calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** One entry of a tag file: an element id or another tag ({@code #id}), required or optional. */
public record TagEntry(ResourceLocation id, boolean tag, boolean required) {
    public static TagEntry element(ResourceLocation id) { return new TagEntry(id, false, true); }
    public static TagEntry optionalElement(ResourceLocation id) { return new TagEntry(id, false, false); }
    public static TagEntry tag(ResourceLocation id) { return new TagEntry(id, true, true); }
    public static TagEntry optionalTag(ResourceLocation id) { return new TagEntry(id, true, false); }

    /** The text a tag file holds for this entry's id: {@code ns:path} or {@code #ns:path}. */
    public String elementOrTag() {
        return tag ? "#" + id : id.toString();
    }

    @Override
    public String toString() {
        String text = elementOrTag();
        return required ? text : text + "?";
    }
}
