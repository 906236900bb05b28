package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.network.chat.TextColor;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Coloured text: {@code {red}text{}} with a Minecraft colour name, or {@code {#00ff00}text{}} with
 * a hex code. Colours nest, and each {@code {}} closes the innermost one. A colour that is never
 * closed stays text.
 */
public class ColorFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "color";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the '{' character.

      var name = nibbler.consumeUntil('}');
      // A '}' only counts on the same line, so a colour tag never spans lines.
      if (name == null || name.contains("\n"))
        return false;

      // "{}" closes a colour.
      if (name.isEmpty())
        return tokens.add(new ColorEndToken());

      // Anything that is not a colour is left to other features, such as tooltips.
      var color = TextColor.parseColor(name.trim()).result();
      if (color.isEmpty())
        return false;

      // The token keeps the name untrimmed, so "{ red }" is looked up as red but still shows as
      // typed if it is never closed.
      return tokens.add(new ColorToken(name, color.get()));
    }, '{');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode((parser, trigger, tokens) -> {
      // Stops at the next "{}" at this depth. Inner colours consume their own "{}" first, which is
      // how nested tags pair up.
      var content = parser.parseUntil(tokens, ColorEndToken.class);

      // Unclosed: the colour tag is shown as it was typed.
      if (!(tokens.peek() instanceof ColorEndToken))
        return null;
      tokens.nibble();

      return new ColorNode(trigger.color).addChild(content);
    }, (token, _tokens) -> token instanceof ColorToken ? (ColorToken) token : null);
  }

  private static final class ColorToken extends Lexer.Token {
    public final TextColor color;

    public ColorToken(String name, TextColor color) {
      super("{" + name + "}");
      this.color = color;
    }
  }

  private static final class ColorEndToken extends Lexer.Token {
    public ColorEndToken() {
      super("{}");
    }
  }

  private static class ColorNode extends Parser.Node {
    private final TextColor color;

    public ColorNode(TextColor color) {
      this.color = color;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitStyle(s -> s.withColor(this.color));
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      compiler.visitStyleEnd();
    }
  }
}
