package net.elnerex.brassworkscore.foundation.markdown;

import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * One piece of markdown syntax: the tokens its source text lexes into and the nodes they parse
 * into.
 */
public interface MarkdownFeature {

    /**
     * Handed to registerTokens. Each lex function is registered for one trigger character, so a
     * syntax that can start with several characters registers once per character.
     */
    interface TokenRegistrar {
        void registerToken(Lexer.LexFunction function, char trigger);
    }

    /**
     * Handed to registerNodes. The shared type parameter ties a matcher's result to the function
     * that builds from it.
     */
    interface NodeRegistrar {
        <T> void registerNode(Parser.NodeFunction<T> function, Parser.TokenMatcher<T> matcher);
    }

    String name();

    /**
     * A feature that returns false is left out entirely when processing for that compiler, so its
     * syntax stays plain text.
     */
    boolean supportsCompiler(MarkdownCompiler<?> compiler);

    void registerTokens(TokenRegistrar registrar);

    void registerNodes(NodeRegistrar registrar);
}
