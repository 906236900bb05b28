package net.elnerex.brassworkscore.foundation.markdown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits markdown into tokens. Features register lex functions on the characters that start
 * their syntax; newlines become NewlineTokens and every other character ends up in a TextToken.
 */
public class Lexer implements MarkdownFeature.TokenRegistrar {

    /**
     * Reads one piece of syntax with the nibbler on its trigger character and adds its token.
     * Returning false rejects the match: the cursor and the token list are restored, and the
     * next function for the same character gets a try.
     */
    @FunctionalInterface
    public interface LexFunction {
        boolean lex(StringNibbler nibbler, List<Token> tokens);
    }

    public abstract static class Token {
        /**
         * The source text the token stands for, used when the token is shown as plain text.
         */
        public final String text;

        protected Token(String text) {
            this.text = text;
        }
    }

    public static final class NewlineToken extends Token {
        public NewlineToken() {
            super("\n");
        }
    }

    public static final class TextToken extends Token {
        public TextToken(String text) {
            super(text);
        }
    }

    /**
     * Functions are tried in registration order, so features listed first win a shared
     * character.
     */
    private final Map<Character, List<LexFunction>> functions = new HashMap<>();

    @Override
    public void registerToken(LexFunction function, char trigger) {
        // New functions go to the end of the list for their character.
        functions.computeIfAbsent(trigger, c -> new ArrayList<>()).add(function);
    }

    /**
     * CRLF becomes LF first, so a Windows line ending yields one NewlineToken. A lone "\r" stays
     * in the text.
     */
    public List<Token> lex(String source) {
        List<Token> tokens = new ArrayList<>();
        StringNibbler nibbler = new StringNibbler(source.replace("\r\n", "\n"));
        StringBuilder text = new StringBuilder();

        while (nibbler.hasNext()) {
            char c = nibbler.peek();

            // Newlines are handled before any function, so a function registered on '\n' is never
            // called.
            if (c == '\n') {
                flushText(text, tokens);
                nibbler.skip();
                tokens.add(new NewlineToken());
                continue;
            }

            List<LexFunction> candidates = functions.get(c);
            if (candidates != null) {
                // Pending text goes in first, so a function sees the real previous token (headers
                // and lists check for the start of a line).
                flushText(text, tokens);
                if (tryLex(candidates, nibbler, tokens))
                    continue;
            }

            // Reached when no function is registered for c, or all of them rejected it. The
            // character then becomes plain text.
            text.append(c);
            nibbler.skip();
        }

        flushText(text, tokens);
        return tokens;
    }

    private static boolean tryLex(List<LexFunction> candidates, StringNibbler nibbler, List<Token> tokens) {
        // The cursor and token count are saved so every rejected try starts from the same state.
        int start = nibbler.cursor();
        int tokenCount = tokens.size();

        for (LexFunction function : candidates) {
            // A match that consumed nothing is ignored too, as it would lex the same spot forever.
            if (function.lex(nibbler, tokens) && nibbler.cursor() > start)
                return true;

            nibbler.setCursor(start);
            while (tokens.size() > tokenCount)
                tokens.removeLast();
        }
        return false;
    }

    /**
     * Text next to earlier text joins its token, so a rejected trigger does not split a word.
     */
    private static void flushText(StringBuilder text, List<Token> tokens) {
        if (text.isEmpty())
            return;

        // Take "a*b" with a function on '*' that rejects: "a" is flushed before the try, and "*b"
        // merges into it at the end, giving one TextToken "a*b".
        if (!tokens.isEmpty() && tokens.getLast() instanceof TextToken previous)
            tokens.set(tokens.size() - 1, new TextToken(previous.text + text));
        else
            tokens.add(new TextToken(text.toString()));
        text.setLength(0);
    }
}
