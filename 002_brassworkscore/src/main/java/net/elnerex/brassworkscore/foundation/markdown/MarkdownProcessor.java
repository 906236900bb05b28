package net.elnerex.brassworkscore.foundation.markdown;

import java.util.List;
import java.util.function.Supplier;

import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Runs markdown through lexer, parser and a compiler. Every call gets a fresh compiler from the
 * supplier, as compilers keep state while visiting.
 */
public class MarkdownProcessor<R> {
    private final Supplier<? extends MarkdownCompiler<R>> compilerFactory;
    /**
     * Order matters: for a shared trigger character the feature listed first is tried first.
     */
    private final List<MarkdownFeature> features;

    /**
     * List.of copies the array into an immutable list, so later changes to the caller's array have
     * no effect, and a null feature throws here.
     */
    public MarkdownProcessor(Supplier<? extends MarkdownCompiler<R>> compilerFactory, MarkdownFeature... features) {
        this.compilerFactory = compilerFactory;
        this.features = List.of(features);
    }

    public R process(String markdown) {
        // Lexer and parser are built per call too, because which features register depends on the
        // compiler instance.
        MarkdownCompiler<R> compiler = compilerFactory.get();
        Lexer lexer = new Lexer();
        Parser parser = new Parser();

        for (MarkdownFeature feature : features) {
            if (!feature.supportsCompiler(compiler))
                continue;
            feature.registerTokens(lexer);
            feature.registerNodes(parser);
        }

        parser.parse(lexer.lex(markdown)).visit(compiler);
        return compiler.compile();
    }
}
