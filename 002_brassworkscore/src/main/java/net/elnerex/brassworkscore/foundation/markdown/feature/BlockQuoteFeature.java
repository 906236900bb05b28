package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Block quotes, one line each: {@code > text}. Quotes nest by repeating the marker, as in
 * {@code > > text}.
 */
public class BlockQuoteFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "block_quote";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      // A quote starts a line, or follows the marker of the quote it is nested in.
      if (!tokens.isEmpty()) {
        var lastToken = tokens.getLast();
        // So "> > text" lexes as two QuoteTokens in a row, and the second nests inside the first.
        if (!(lastToken instanceof Lexer.NewlineToken) && !(lastToken instanceof QuoteToken)) {
          return false;
        }
      }

      nibbler.skip(); // Skip the '>' character.
      // One space after the marker belongs to the marker.
      nibbler.tryConsume(' ');

      // Example: ">text" and "> text" both leave "text" as content; a second space stays in the
      // content. The token text is always "> ", whether or not the space was typed.
      tokens.add(new QuoteToken());
      return true;
    }, '>');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode((parser, _trigger, tokens) -> {
      // Quote content runs to the end of the line.
      var nested = tokens.peek(-2) instanceof QuoteToken;
      // A nested quote's content ends at the same newline as the quote around it.
      var content = parser.parseUntil(tokens, Lexer.NewlineToken.class);

      // The newline that ends the quote is consumed here, as with headers; a nested quote leaves
      // it to the quote around it, which would otherwise run on into the next line.
      if (!nested && tokens.peek() instanceof Lexer.NewlineToken) {
        tokens.nibble();
      }

      // The node wraps the rest of the line, including any nested QuoteNode.
      return new QuoteNode().addChild(content);
    }, (token, _tokens) -> token instanceof QuoteToken ? (QuoteToken) token : null);
  }

  private static final class QuoteToken extends Lexer.Token {
    public QuoteToken() {
      super("> ");
    }
  }

  private static class QuoteNode extends Parser.Node {
    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitBlockQuote();
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitBlockQuoteEnd();
    }
  }
}
