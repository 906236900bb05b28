/*
 * Visitor contract that markdown parsing drives to produce a result of type R. Inline content
 * arrives as text, style, code and media calls; block structure arrives as paired begin and end
 * calls for quotes and list items. compile returns the result, and name gives a label for the
 * compiler.
 */
package net.elnerex.brassworkscore.foundation.markdown.compiler;

import java.util.OptionalInt;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public interface MarkdownCompiler<R> {

    void visitText(String text);
    void visitStyle(UnaryOperator<Style> styleOperator);
    void visitStyleEnd();

    void visitBlockQuote();
    void visitBlockQuoteEnd();
    void visitHorizontalRule();

    void visitCodeInline(String text);
    void visitCodeBlock(String language, String text);

    void visitItem(ResourceLocation id, String description, int widthPercent);
    void visitBlock(ResourceLocation id, String description, int widthPercent);
    void visitEntity(ResourceLocation id, String description, int widthPercent);

    void visitImage(ResourceLocation imageId, String tooltip, boolean fit);
    /**
     * Maps a percentage onto the boolean form, where only exactly 100 counts as fit, e.g. 75
     * becomes false; implementers that override both forms keep the exact value.
     */
    default void visitImage(ResourceLocation imageId, String tooltip, int widthPercent) {
        visitImage(imageId, tooltip, widthPercent == 100);
    }

    void visitListItem(OptionalInt listNumber);
    void visitListItemEnd();

    R compile();
    String name();
}
