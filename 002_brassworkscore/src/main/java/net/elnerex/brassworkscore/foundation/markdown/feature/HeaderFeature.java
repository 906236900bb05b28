/*
 * Lexes Markdown-style headers: one to six '#' followed by a space at the start of a line, with
 * the rest of that line parsed as the header's children. When visited, a FlowBlockCompiler gets
 * startHeader and endHeader calls with a scale chosen by depth. Any other compiler gets a bold
 * white style pushed before the content and popped after it.
 */
package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.ChatFormatting;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.FlowBlockCompiler;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Implementation of headers, from h1 to h6. The flow block compiler scales
 * the header text; other compilers fall back to bold white text.
 */
public class HeaderFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "headers";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      // A header may only begin the input or follow a newline token, so a '#' in the middle of a
      // line is declined.
      if (!tokens.isEmpty()) {
        var lastToken = tokens.getLast();
        if (!(lastToken instanceof Lexer.NewlineToken)) {
          return false;
        }
      }

      nibbler.cursor();

      var depth = 0;
      while (nibbler.hasNext() && nibbler.peek() == '#') {
        nibbler.skip();
        depth += 1;
      }

      // Headers can only go from 1 to 6.
      if (depth == 0 || depth > 6 || !nibbler.tryConsume(' ')) {
        // This path is taken for '#title' (no space), for '####### x' (seven hashes) and when
        // there are no hashes at all.
        nibbler.cursor();
        return false;
      }

      tokens.add(new HeaderToken(depth));
      return true;
    }, '#');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode((parser, trigger, tokens) -> {
      // Tokens up to the line's newline become the header's children, including any inline
      // formatting.
      var content = parser.parseUntil(tokens, Lexer.NewlineToken.class);

      if (tokens.peek() instanceof Lexer.NewlineToken) {
        // The newline that ends the header is consumed here; at the end of the input there is
        // none.
        tokens.nibble();
      }

      return new HeaderNode(trigger.depth).addChild(content);
    }, ((token, _tokens) -> token instanceof HeaderToken ? (HeaderToken) token : null));
  }

  private static final class HeaderToken extends Lexer.Token {
    public final int depth;

    public HeaderToken(int depth) {
      super("#".repeat(depth) + " ");
      this.depth = depth;
    }
  }

  private static class HeaderNode extends Parser.Node {
    private final int depth;

    public HeaderNode(int depth) {
      this.depth = depth;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      if (compiler instanceof FlowBlockCompiler bookCompiler) {
        // Depth 1 scales by 2.0, depth 2 by 1.5, and depths 3 to 6 by 1.25.
        var scale = 1.25f;
        if (this.depth == 1)
          scale = 2.0f;
        else if (this.depth == 2)
          scale = 1.5f;

        bookCompiler.startHeader(scale);
      } else {
        compiler.visitStyle(s -> s.withBold(true).withColor(ChatFormatting.WHITE));
      }
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      // Must pair with visitStart: endHeader matches startHeader, and visitStyleEnd matches
      // visitStyle.
      if (compiler instanceof FlowBlockCompiler bookCompiler) {
        bookCompiler.endHeader();
      } else {
        compiler.visitStyleEnd();
      }
    }
  }
}
