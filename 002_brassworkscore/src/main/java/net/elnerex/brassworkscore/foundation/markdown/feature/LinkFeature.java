package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.TextColor;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Links: {@code [text](url)}, or {@code [text](url|tooltip)} with a tooltip of its own. The text
 * is markdown itself, so it may hold an image, which then opens the link when clicked. A link
 * must close on the line it opens.
 */
public class LinkFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "links";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    // Every '[' may open a link. Whether it does is only known once the parser finds the end.
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the '[' character.
      // This always succeeds, so every '[' becomes a LinkStartToken even when no link follows.
      return tokens.add(new LinkStartToken());
    }, '[');

    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the ']' character.

      // A ']' not directly followed by '(' is no link end. Example: "[a] (b)" is not a link.
      if (!nibbler.tryConsume('('))
        return false;

      var target = nibbler.consumeUntil(')');
      if (target == null || target.isEmpty() || target.contains("\n"))
        return false;

      // Everything after the first '|' is the tooltip.
      var split = target.split("\\|", 2);
      // Example: "u|Tip|more" gives url "u" and tooltip "Tip|more". The tooltip is not trimmed.
      var tooltip = split.length == 2 ? split[1] : null;
      return tokens.add(new LinkEndToken(split[0].trim(), tooltip));
    }, ']');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode((parser, _trigger, tokens) -> {
      // An inner '[' starts a link of its own and takes the nearest end first.
      var content = parser.parseUntil(tokens,
          token -> token instanceof LinkEndToken || token instanceof Lexer.NewlineToken);

      // Unclosed: the '[' is shown as text, and what followed it is parsed again.
      if (!(tokens.peek() instanceof LinkEndToken end))
        return null;
      tokens.nibble();

      return new LinkNode(end.url, end.tooltip).addChild(content);
    }, (token, _tokens) -> token instanceof LinkStartToken ? (LinkStartToken) token : null);
  }

  private static final class LinkStartToken extends Lexer.Token {
    public LinkStartToken() {
      super("[");
    }
  }

  private static final class LinkEndToken extends Lexer.Token {
    public final String url;
    public final String tooltip;

    public LinkEndToken(String url, String tooltip) {
      // Built from the trimmed url, so spaces around it are not shown when an unmatched end falls
      // back to text.
      super("](" + url + (tooltip != null ? "|" + tooltip : "") + ")");
      this.url = url;
      this.tooltip = tooltip;
    }
  }

  private static class LinkNode extends Parser.Node {
    private static final TextColor LINK_COLOR = TextColor.fromRgb(0x55AAFF);

    private final String url;
    private final String tooltip;

    public LinkNode(String url, String tooltip) {
      this.url = url;
      this.tooltip = tooltip;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      // Without a tooltip of its own, hovering shows where the link goes.
      var hoverText = this.tooltip != null ? this.tooltip : "Open link:\n" + this.url;
      var click = new ClickEvent(ClickEvent.Action.OPEN_URL, this.url);
      var hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(hoverText));
      // Colour, underline, click and hover apply to every child until visitEnd pops the style.
      compiler.visitStyle(s -> s.withColor(LINK_COLOR).withUnderlined(true).withClickEvent(click).withHoverEvent(hover));
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitStyleEnd();
    }
  }
}
