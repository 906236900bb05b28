// Stand-in for Immersive Paintings' Painting: only the members this project calls.
package net.conczin.immersive_paintings;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/** A player's painting: name, author, size in blocks and pixels per block. */
public class Painting {
    public final String name;
    public final String author;
    public final UUID authorId;
    public final int width;
    public final int height;
    public final int resolution;

    public Painting(String name, String author, UUID authorId, int width, int height, int resolution) {
        this.name = name;
        this.author = author;
        this.authorId = authorId;
        this.width = width;
        this.height = height;
        this.resolution = resolution;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.putString("name", name);
        tag.putString("author", author);
        if (authorId != null) tag.putUUID("authorId", authorId);
        tag.putInt("width", width);
        tag.putInt("height", height);
        tag.putInt("resolution", resolution);
        return tag;
    }

    public static Painting fromNbt(CompoundTag tag) {
        return new Painting(tag.getString("name"), tag.getString("author"), tag.hasUUID("authorId") ? tag.getUUID("authorId") : null,
                tag.getInt("width"), tag.getInt("height"), tag.getInt("resolution"));
    }
}
