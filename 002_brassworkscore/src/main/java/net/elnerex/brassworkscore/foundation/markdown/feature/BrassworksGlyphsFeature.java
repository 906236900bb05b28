/*
 * Lets markdown name Brassworks glyphs as :name:. A lexer triggered on ':' reads the name up to
 * the next ':', looks it up in BrassworksGlyphs and emits a GlyphToken holding the glyph text,
 * which the parser turns into a plain text node.
 */
package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * Adds support for the Brassworks Glyphs font, allowing glyphs to be
 * used by name in markdown, written as {@code :name:}.
 */
public class BrassworksGlyphsFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "brassworks_glyphs";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the ':' character.

      // A null or empty name, as from '::', makes this lexer decline the input.
      String glyphName = nibbler.consumeUntil(':');
      if (glyphName == null || glyphName.isEmpty())
        return false;

      // A name that BrassworksGlyphs does not know, giving a null or empty result, also declines.
      var glyph = BrassworksGlyphs.get(glyphName);
      if (glyph == null || glyph.isEmpty())
        return false;

      tokens.add(new GlyphToken(glyph));
      return true;
    }, ':');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    // Glyphs render as ordinary text nodes, so no compiler needs any glyph-specific support, which
    // fits supportsCompiler returning true.
    registrar.registerNode(
        (_parser, token, _tokens) -> new Parser.TextNode(token.character),
        (token, _tokens) -> token instanceof GlyphToken ? (GlyphToken) token : null);
  }

  private static final class GlyphToken extends Lexer.Token {
    public final String character;

    public GlyphToken(String character) {
      // The raw token text wraps the glyph itself in colons, not the name that was looked up.
      super(":" + character + ":");
      this.character = character;
    }
  }
}
