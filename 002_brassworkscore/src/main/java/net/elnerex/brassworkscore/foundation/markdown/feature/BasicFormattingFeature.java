package net.elnerex.brassworkscore.foundation.markdown.feature;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Emphasis and horizontal rules: {@code *italic*}, {@code **bold**}, {@code ***both***},
 * {@code ~strike~}, {@code _underline_}, and a line of three or more dashes. Emphasis must close on
 * the same line with the same marker, or the marker stays text.
 */
public class BasicFormattingFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "basic_formatting";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    // Runs of up to 3 asterisks and up to 2 tildes or underscores make one marker.
    registrar.registerToken(this.createMarkerLexer('*', 3), '*');
    registrar.registerToken(this.createMarkerLexer('~', 2), '~');
    registrar.registerToken(this.createMarkerLexer('_', 2), '_');

    // Example: "---" or "-----  " on a line of its own gives a rule; "--", or "---" followed by
    // other text, does not.
    registrar.registerToken((nibbler, tokens) -> {
      // A rule may only start at the beginning of input or right after a newline token.
      if (!tokens.isEmpty() && !(tokens.getLast() instanceof Lexer.NewlineToken))
        return false;

      var dashes = 0;
      while (nibbler.tryConsume('-')) {
        dashes += 1;
      }
      if (dashes < 3)
        return false;

      // Only whitespace may follow on the line. The newline itself is left for the lexer.
      while (nibbler.hasNext() && nibbler.peek() != '\n') {
        if (!Character.isWhitespace(nibbler.peek()))
          return false;
        nibbler.skip();
      }

      tokens.add(new RuleToken(dashes));
      return true;
    }, '-');
  }

  private Lexer.LexFunction createMarkerLexer(char marker, int maxRun) {
    return (nibbler, tokens) -> {
      var run = 0;
      // Example: with maxRun 3, "****" takes "***" here and leaves one '*' in the source. This
      // function always succeeds, so a lone marker character still becomes a MarkerToken.
      while (run < maxRun && nibbler.tryConsume(marker)) {
        run += 1;
      }
      tokens.add(new MarkerToken(String.valueOf(marker).repeat(run)));
      return true;
    };
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    // Markers match on their exact text, so "**" is not closed by "*", and "~" is not closed by
    // "~~", though both strike through.
    registrar.registerNode((parser, opening, tokens) -> {
      // Content runs to the matching marker, but never past the end of the line.
      var content = parser.parseUntil(tokens, token -> token instanceof Lexer.NewlineToken
          || (token instanceof MarkerToken marker && marker.text.equals(opening.text)));

      // Unclosed: the marker is shown as it was typed.
      if (!(tokens.peek() instanceof MarkerToken closing) || !closing.text.equals(opening.text))
        return null;
      tokens.nibble();

      // The content is one group node, so the style covers everything parsed inside it.
      return new StyleNode(styleFor(opening.text)).addChild(content);
    }, (token, _tokens) -> token instanceof MarkerToken ? (MarkerToken) token : null);

    registrar.registerNode((_parser, _rule, tokens) -> {
      // The newline ending the rule is consumed, as the rule is a line of its own.
      if (tokens.peek() instanceof Lexer.NewlineToken) {
        tokens.nibble();
      }
      return new RuleNode();
    }, (token, _tokens) -> token instanceof RuleToken ? (RuleToken) token : null);
  }

  /**
   * Any marker other than the asterisk and tilde runs falls to underline, which covers "_" and
   * "__".
   */
  private static UnaryOperator<Style> styleFor(String marker) {
    return switch (marker) {
      case "*" -> s -> s.withItalic(true);
      case "**" -> s -> s.withBold(true);
      case "***" -> s -> s.withBold(true).withItalic(true);
      case "~", "~~" -> s -> s.withStrikethrough(true);
      default -> s -> s.withUnderlined(true);
    };
  }

  private static final class MarkerToken extends Lexer.Token {
    public MarkerToken(String marker) {
      super(marker);
    }
  }

  private static final class RuleToken extends Lexer.Token {
    public RuleToken(int dashes) {
      super("-".repeat(dashes));
    }
  }

  private static class StyleNode extends Parser.Node {
    private final UnaryOperator<Style> style;

    public StyleNode(UnaryOperator<Style> style) {
      this.style = style;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitStyle(this.style);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitStyleEnd();
    }
  }

  private static class RuleNode extends Parser.Node {
    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitHorizontalRule();
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
    }
  }
}
