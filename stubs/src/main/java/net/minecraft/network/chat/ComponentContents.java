// Stand-in for Minecraft's ComponentContents: only the members this project calls.
package net.minecraft.network.chat;

import java.util.Optional;

/** What a component itself holds (literal text, a translation key...), without style or siblings. */
public interface ComponentContents {
    default <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        return Optional.empty();
    }

    default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        return Optional.empty();
    }
}
