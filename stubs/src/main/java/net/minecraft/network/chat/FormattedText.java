// Stand-in for Minecraft's FormattedText: only the members this project calls.
package net.minecraft.network.chat;

import java.util.Optional;

/** Text that can be walked piece by piece, each piece with its style. */
public interface FormattedText {
    /**
     * Holds Boolean.TRUE where Minecraft holds Unit.INSTANCE; code that only tests isPresent sees
     * no difference.
     */
    Optional<Object> STOP_ITERATION = Optional.of(Boolean.TRUE);

    FormattedText EMPTY = new FormattedText() {
        @Override
        public <T> Optional<T> visit(ContentConsumer<T> consumer) { return Optional.empty(); }

        @Override
        public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) { return Optional.empty(); }
    };

    <T> Optional<T> visit(ContentConsumer<T> consumer);

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    static FormattedText of(String text) {
        return of(text, Style.EMPTY);
    }

    static FormattedText of(String text, Style textStyle) {
        return new FormattedText() {
            @Override
            public <T> Optional<T> visit(ContentConsumer<T> consumer) { return consumer.accept(text); }

            @Override
            public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
                return consumer.accept(textStyle.applyTo(style), text);
            }

            @Override
            public String getString() { return text; }
        };
    }

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(text -> {
            sb.append(text);
            return Optional.empty();
        });
        return sb.toString();
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String text);
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
