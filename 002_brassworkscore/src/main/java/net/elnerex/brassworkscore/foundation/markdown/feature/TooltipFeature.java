/*
 * Adds the {text}(tooltip) syntax to the markdown pipeline. A lexer rule fires on '{' and turns
 * the source into a TooltipToken. A node rule turns that token into a TooltipNode. When compiled,
 * the node opens an underlined style with a text hover event, writes the text, and later closes
 * the style.
 */
package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Text with a hover tooltip: {@code {word}(tooltip)}. The text is underlined so it can be found.
 */
public class TooltipFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "tooltip";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    // Returning false rejects the match at this '{'. The text must be non-empty and on one line,
    // but the tooltip may be empty, so {a}() still yields a token with an empty tooltip.
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the '{' character.

      var text = nibbler.consumeUntil('}');
      if (text == null || text.isEmpty() || text.contains("\n"))
        return false;

      // Without "(tooltip)" right after the braces this is not a tooltip; colours also use '{'.
      if (!nibbler.tryConsume('('))
        return false;

      var tooltip = nibbler.consumeUntil(')');
      if (tooltip == null)
        return false;

      return tokens.add(new TooltipToken(text, tooltip));
    }, '{');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    // The second function picks the tokens this rule accepts, by returning them typed or returning
    // null; the first builds the node from that typed token.
    registrar.registerNode(
        (_parser, data, _tokens) -> new TooltipNode(data.content, data.tooltip),
        (token, _tokens) -> token instanceof TooltipToken ? (TooltipToken) token : null);
  }

  private static final class TooltipToken extends Lexer.Token {
    public final String content;
    public final String tooltip;

    public TooltipToken(String content, String tooltip) {
      // The token's own text is the source rebuilt from both parts, so {a}(b) gives "{a}(b)".
      super("{" + content + "}(" + tooltip + ")");
      this.content = content;
      this.tooltip = tooltip;
    }
  }

  private static class TooltipNode extends Parser.Node {
    private final String content;
    private final String tooltip;

    public TooltipNode(String content, String tooltip) {
      this.content = content;
      this.tooltip = tooltip;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      var hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(this.tooltip));
      // The text written next is underlined and hoverable until visitEnd closes this style.
      compiler.visitStyle(s -> s.withUnderlined(true).withHoverEvent(hover));
      compiler.visitText(this.content);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitStyleEnd();
    }
  }
}
