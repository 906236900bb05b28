// Stand-in for Minecraft's Component: only the members this project calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

import java.util.List;
import java.util.Optional;

/** Text content + style + siblings; getString() is the plain text of it and its siblings. */
public interface Component extends Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    /** A copy of this component's own contents and style, without its siblings. */
    default MutableComponent plainCopy() {
        // This stub keeps the style; Minecraft's plainCopy copies only the contents and leaves the
        // style empty.
        return MutableComponent.create(getContents()).setStyle(getStyle());
    }

    /** A copy with the same contents, style and (shared) siblings. */
    default MutableComponent copy() {
        MutableComponent copy = plainCopy();
        for (Component sibling : getSiblings()) copy.append(sibling);
        return copy;
    }

    @Override
    default String getString() {
        return FormattedText.super.getString();
    }

    @Override
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        Optional<T> own = getContents().visit(consumer, style);
        if (own.isPresent()) return own;
        for (Component sibling : getSiblings()) {
            Optional<T> r = sibling.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override
    default <T> Optional<T> visit(ContentConsumer<T> consumer) {
        Optional<T> own = getContents().visit(consumer);
        if (own.isPresent()) return own;
        for (Component sibling : getSiblings()) {
            Optional<T> r = sibling.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    /** The styled code points of this text, in order. */
    default FormattedCharSequence getVisualOrderText() {
        return FormattedCharSequence.fromText(this);
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(PlainTextContents.create(text));
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    /** JSON text form of components (the format of chat JSON: "text"/"translate"/"with"/"extra" and style keys). */
    class Serializer {
        private Serializer() {}

        public static String toJson(Component component, HolderLookup.Provider registries) {
            // The registries argument is ignored here; Minecraft encodes through registry-aware
            // ops built from it.
            return ComponentSerialization.GSON.toJson(ComponentSerialization.toJsonTree(component));
        }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            if (json == null) return null;
            return ComponentSerialization.fromJsonTree(com.google.gson.JsonParser.parseString(json));
        }
    }
}
