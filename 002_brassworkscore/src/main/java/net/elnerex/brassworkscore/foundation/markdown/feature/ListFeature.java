package net.elnerex.brassworkscore.foundation.markdown.feature;

import java.util.List;
import java.util.OptionalInt;

import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * List items, one line each: {@code - item} for a bullet and {@code 1. item} for a numbered item.
 * The number is shown as written, so items are not renumbered.
 */
public class ListFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "lists";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      if (!isLineStart(tokens))
        return false;

      nibbler.skip(); // Skip the '-' character.
      // Example: "- a" is an item and "-a" is not.
      if (!nibbler.tryConsume(' '))
        return false;

      tokens.add(new ListItemToken(OptionalInt.empty()));
      return true;
    }, '-');

    Lexer.LexFunction ordered = (nibbler, tokens) -> {
      if (!isLineStart(tokens))
        return false;

      var digits = new StringBuilder();
      // Digits are read before the line-start check can fail on them, so the count covers the
      // whole number.
      while (nibbler.hasNext() && Character.isDigit(nibbler.peek())) {
        digits.append(nibbler.peek());
        nibbler.skip();
      }

      // The number must be followed by ". ". Very long numbers are not list numbers either.
      if (digits.length() > 9 || !nibbler.tryConsume('.') || !nibbler.tryConsume(' '))
        return false;

      // At most nine digits get here, and 999999999 fits in an int, so parseInt cannot overflow.
      // Example: "12. x" gives 12, while "12.x" and "12 x" are not items.
      tokens.add(new ListItemToken(OptionalInt.of(Integer.parseInt(digits.toString()))));
      return true;
    };
    // Registered once per digit, because each lex function is keyed by a single trigger character.
    for (var digit = '0'; digit <= '9'; digit++) {
      registrar.registerToken(ordered, digit);
    }
  }

  /**
   * An item may only start at the beginning of input or right after a newline token.
   */
  private static boolean isLineStart(List<Lexer.Token> tokens) {
    return tokens.isEmpty() || tokens.getLast() instanceof Lexer.NewlineToken;
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode((parser, trigger, tokens) -> {
      // Item content runs to the end of the line.
      var content = parser.parseUntil(tokens, Lexer.NewlineToken.class);

      // The newline that ends the item is consumed here, as with headers.
      if (tokens.peek() instanceof Lexer.NewlineToken) {
        tokens.nibble();
      }

      return new ListItemNode(trigger.ordinal).addChild(content);
    }, (token, _tokens) -> token instanceof ListItemToken ? (ListItemToken) token : null);
  }

  private static final class ListItemToken extends Lexer.Token {
    public final OptionalInt ordinal;

    public ListItemToken(OptionalInt ordinal) {
      // Example: ordinal 3 gives "3. ", and no ordinal gives "- ".
      super(ordinal.isPresent() ? ordinal.getAsInt() + ". " : "- ");
      this.ordinal = ordinal;
    }
  }

  private static class ListItemNode extends Parser.Node {
    private final OptionalInt ordinal;

    public ListItemNode(OptionalInt ordinal) {
      this.ordinal = ordinal;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      // An empty ordinal means a bullet; a present one is the number as typed.
      compiler.visitListItem(this.ordinal);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitListItemEnd();
    }
  }
}
