/*
 * Lexes inline and fenced code triggered by '`' and turns each match into a leaf node that hands
 * the code to the compiler. The lexer first counts the opening backticks. One or two start inline
 * code, which is closed by a run of exactly that many. Three or more start a block with an
 * optional language line, which any run of three or more closes. Each node's visitStart calls
 * visitCodeInline or visitCodeBlock, and visitEnd does nothing.
 */
package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

public class CodeFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "code";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken(((nibbler, tokens) -> {
      var backtickCount = 0;
      // This greedy count of the opening run decides which branch runs and, for inline code, how
      // many backticks close it.
      while (nibbler.tryConsume('`')) {
        backtickCount += 1;
      }
      if (backtickCount == 0)
        return false;

      if (backtickCount >= 3) {
        // Multi-line code block.
        // We now look for the closing backticks, which must be at least 3.

        var langLine = nibbler.consumeUntil('\n');
        var language = langLine != null ? langLine.trim() : "";

        var code = new StringBuilder();

        while (true) {
          var codeChunk = nibbler.consumeUntil('`');
          // With no further backtick the block is unterminated, so the loop stops and the code
          // gathered so far is still emitted as a block.
          if (codeChunk == null)
            break;

          code.append(codeChunk);

          // The count starts at 1 because the backtick that ended the chunk is the first of the
          // run.
          var closingBackticks = 1;
          while (nibbler.tryConsume('`')) {
            closingBackticks += 1;
          }

          if (closingBackticks >= 3) {
            // Found the closing backticks, we're done.
            break;
          }

          // Fewer than 3 backticks don't close the block, so they are part of the code.
          for (var i = 0; i < closingBackticks; i += 1) {
            // Example: in a block holding the line int a = `x`; each lone backtick is appended
            // back, giving code int a = `x`; after the trim.
            code.append('`');
          }
        }

        // Trimming drops the newline after the language line and the one before the closing fence.
        tokens.add(new BlockCodeToken(language, code.toString().trim()));
        return true;
      } else {
        // Inline code.
        // Everything until a run of as many backticks as opened it is the inline code.

        var code = new StringBuilder();
        while (true) {
          var codeChunk = nibbler.consumeUntil('`');
          // Unlike a block, inline code with no closing run is declined rather than emitted.
          if (codeChunk == null)
            return false;

          code.append(codeChunk);

          var closingBackticks = 1;
          // The run is capped at the opener's count. For ``a`b`` the lone backtick after a stays
          // in the code, giving a`b.
          while (closingBackticks < backtickCount && nibbler.tryConsume('`')) {
            closingBackticks += 1;
          }
          if (closingBackticks == backtickCount)
            break;

          for (var i = 0; i < closingBackticks; i += 1) {
            code.append('`');
          }
        }

        // Inline code keeps its surrounding spaces; only blocks are trimmed.
        tokens.add(new InlineCodeToken(code.toString()));
        return true;
      }
    }), '`');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode(
        (_parser, data, _tokens) -> new BlockCodeNode(data.language, data.code),
        (token, _tokens) -> token instanceof BlockCodeToken ? (BlockCodeToken) token : null);

    registrar.registerNode(
        (_parser, data, _tokens) -> new InlineCodeNode(data.code),
        (token, _tokens) -> token instanceof InlineCodeToken ? (InlineCodeToken) token : null);
  }

  private static final class InlineCodeToken extends Lexer.Token {
    public final String code;

    public InlineCodeToken(String code) {
      super("`" + code + "`");
      this.code = code;
    }
  }

  private static final class BlockCodeToken extends Lexer.Token {
    public final String language;
    public final String code;

    public BlockCodeToken(String language, String code) {
      super("```" + language + "\n" + code + "\n```");
      this.language = language;
      this.code = code;
    }
  }

  private static class InlineCodeNode extends Parser.Node {
    private final String code;

    public InlineCodeNode(String code) {
      this.code = code;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitCodeInline(this.code);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
    }
  }

  private static class BlockCodeNode extends Parser.Node {
    private final String language;
    private final String code;

    public BlockCodeNode(String language, String code) {
      this.language = language;
      this.code = code;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      compiler.visitCodeBlock(this.language, this.code);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
    }
  }
}
