package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;
import net.elnerex.brassworkscore.foundation.markdown.render.WebImageManager;

/**
 * Images: {@code ![description](source)} fills the width, {@code ![description](source,N%)} takes
 * N percent of it. The source is a web address, which is downloaded and cached, or a texture
 * location such as "minecraft:textures/item/gold_ingot.png".
 */
public class ImageFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "images";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the '!' character.

      // A '!' not followed by '[' is not an image.
      if (!nibbler.tryConsume('['))
        return false;

      var description = nibbler.consumeUntil(']');
      if (description == null || description.contains("\n"))
        return false;

      if (!nibbler.tryConsume('('))
        return false;

      var source = nibbler.consumeUntil(')');
      // An empty source is rejected, so "![a]()" is not an image.
      if (source == null || source.isEmpty() || source.contains("\n"))
        return false;

      // The size follows the last comma, so addresses with commas of their own still work.
      // Example: "a.png,40%" gives "a.png" at 40 percent. A suffix that is no percentage is part
      // of the source.
      var widthPercent = -1;
      var comma = source.lastIndexOf(',');
      if (comma != -1 && source.endsWith("%")) {
        try {
          // Only the text between the comma and the '%' is parsed, after trimming. Example:
          // "b.png, 50 %" gives 50, while "b.png,wide%" fails and the whole string stays the
          // source.
          widthPercent = Integer.parseInt(source.substring(comma + 1, source.length() - 1).trim());
          // The source is cut only once the size parsed.
          source = source.substring(0, comma);
        } catch (NumberFormatException _exception) {
          // Not a size.
        }
      }

      // The token text is rebuilt from the parsed parts, so "![a]( b.png , 40%)" shows as
      // "![a](b.png,40%)" if it falls back to text.
      return tokens.add(new ImageToken(description, source.trim(), widthPercent));
    }, '!');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode(
        (_parser, data, _tokens) -> new ImageNode(data.source, data.description, data.widthPercent),
        (token, _tokens) -> token instanceof ImageToken ? (ImageToken) token : null);
  }

  private static final class ImageToken extends Lexer.Token {
    public final String description;
    public final String source;
    /**
     * -1 when no size was given.
     */
    public final int widthPercent;

    public ImageToken(String description, String source, int widthPercent) {
      super("![" + description + "](" + source + (widthPercent != -1 ? "," + widthPercent + "%" : "") + ")");
      this.description = description;
      this.source = source;
      this.widthPercent = widthPercent;
    }
  }

  private static class ImageNode extends Parser.Node {
    private final String source;
    private final String description;
    private final int widthPercent;

    public ImageNode(String source, String description, int widthPercent) {
      this.source = source;
      this.description = description;
      this.widthPercent = widthPercent;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      // Resolved on every visit, so each compile asks WebImageManager or parses the location
      // again.
      var id = resolve(this.source);
      // A source that is neither an address nor a valid resource location renders nothing.
      if (id == null)
        return;

      // -1 means no size given; this takes the overload with a boolean instead of a percentage.
      if (this.widthPercent == -1)
        compiler.visitImage(id, this.description, true);
      else
        compiler.visitImage(id, this.description, this.widthPercent);
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
    }

    /**
     * Web and file addresses go through WebImageManager, which hands out the location the
     * download will be registered under.
     */
    private static ResourceLocation resolve(String source) {
      // Anything containing "://" or starting with "file:" is downloaded. Everything else must
      // parse as a resource location, and tryParse gives null when it does not.
      if (source.contains("://") || source.startsWith("file:"))
        return WebImageManager.getOrDownload(source);
      return ResourceLocation.tryParse(source);
    }
  }
}
