package net.elnerex.brassworkscore.foundation.markdown;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;
import net.elnerex.brassworkscore.foundation.markdown.util.ListNibbler;

/**
 * Builds the node tree from the lexer's tokens. Features register a matcher that picks out their
 * trigger token and a function that builds the node from it; a token nobody handles is shown as
 * its source text.
 */
public class Parser implements MarkdownFeature.NodeRegistrar {

    /**
     * Returns the data to build a node from, or null when the token is not this feature's. The
     * token has already been taken from the list.
     */
    @FunctionalInterface
    public interface TokenMatcher<T> {
        T match(Lexer.Token token, ListNibbler<Lexer.Token> tokens);
    }

    /**
     * Builds the node, reading any further tokens it spans. Returning null rejects the match (for
     * example unclosed markup): the tokens read are put back and the trigger is shown as text.
     */
    @FunctionalInterface
    public interface NodeFunction<T> {
        Node parse(Parser parser, T data, ListNibbler<Lexer.Token> tokens);
    }

    /**
     * Base of the node tree. Children keep their insertion order, and visit walks them
     * depth-first.
     */
    public abstract static class Node {
        private final List<Node> children = new ArrayList<>();

        public Node addChild(Node child) {
            // Neighbouring plain text is joined, so the compiler gets whole words.
            if (child instanceof TextNode text && !children.isEmpty() && children.getLast() instanceof TextNode previous) {
                // The added node is dropped; its text lives on in the earlier TextNode, which is
                // changed in place.
                previous.text += text.text;
                return this;
            }
            children.add(child);
            return this;
        }

        /**
         * Start, then the children in order, then end.
         */
        public void visit(MarkdownCompiler<?> compiler) {
            visitStart(compiler);
            for (Node child : children)
                child.visit(compiler);
            visitEnd(compiler);
        }

        protected abstract void visitStart(MarkdownCompiler<?> compiler);

        protected abstract void visitEnd(MarkdownCompiler<?> compiler);
    }

    public static class TextNode extends Node {
        private String text;

        public TextNode(String text) {
            this.text = text;
        }

        @Override
        protected void visitStart(MarkdownCompiler<?> compiler) {
            compiler.visitText(text);
        }

        @Override
        protected void visitEnd(MarkdownCompiler<?> compiler) {
        }
    }

    /**
     * Holds a run of nodes and adds nothing of its own.
     */
    private static class GroupNode extends Node {
        @Override
        protected void visitStart(MarkdownCompiler<?> compiler) {
        }

        @Override
        protected void visitEnd(MarkdownCompiler<?> compiler) {
        }
    }

    /**
     * Pairs a matcher with its function. The shared T keeps the two in step without casts.
     */
    private record Registration<T>(NodeFunction<T> function, TokenMatcher<T> matcher) {
        Node tryParse(Parser parser, Lexer.Token token, ListNibbler<Lexer.Token> tokens) {
            T data = matcher.match(token, tokens);
            if (data == null)
                return null;

            // The position is taken after the matcher ran, so a rejected parse rewinds only what
            // the function read. Anything the matcher itself read stays consumed.
            int pointer = tokens.pointer();
            Node node = function.parse(parser, data, tokens);
            if (node == null)
                tokens.setPointer(pointer);
            return node;
        }
    }

    private final List<Registration<?>> registrations = new ArrayList<>();

    @Override
    public <T> void registerNode(NodeFunction<T> function, TokenMatcher<T> matcher) {
        registrations.add(new Registration<>(function, matcher));
    }

    public Node parse(List<Lexer.Token> tokens) {
        // A predicate that never matches parses to the end of the list.
        return parseUntil(new ListNibbler<>(tokens), token -> false);
    }

    /**
     * Parses until the next token is of the given class, or the tokens run out. The end token is
     * left in the list for the caller.
     */
    public Node parseUntil(ListNibbler<Lexer.Token> tokens, Class<? extends Lexer.Token> end) {
        return parseUntil(tokens, end::isInstance);
    }

    public Node parseUntil(ListNibbler<Lexer.Token> tokens, Predicate<Lexer.Token> end) {
        Node group = new GroupNode();
        // The trigger is always taken before parseToken, so each pass moves forward.
        while (tokens.hasElements() && !end.test(tokens.peek())) {
            Lexer.Token token = tokens.nibble();
            group.addChild(parseToken(token, tokens));
        }
        return group;
    }

    private Node parseToken(Lexer.Token token, ListNibbler<Lexer.Token> tokens) {
        // Registrations are tried in the order they were added, and the first non-null node wins.
        for (Registration<?> registration : registrations) {
            Node node = registration.tryParse(this, token, tokens);
            if (node != null)
                return node;
        }
        // Rejected triggers land here too, so a token's text is what a failed match shows.
        return new TextNode(token.text);
    }
}
