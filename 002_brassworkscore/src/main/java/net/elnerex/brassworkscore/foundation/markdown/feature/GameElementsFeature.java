/*
 * Lexes links to game content written as @[text](id) for items, #[text](id) for blocks and
 * $[text](id) for entities, with an optional ',N%' size after the id. One lexer factory builds
 * each variant and tags its token with the element type. When visited, the node parses the id as a
 * ResourceLocation and passes the text and size to the compiler method that matches the type.
 */
package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

public class GameElementsFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "game_elements";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken(this.createLexer("item"), '@');
    // '#' is also the header trigger, but the header lexer needs hashes followed by a space, while
    // this one needs '[' right after the '#'.
    registrar.registerToken(this.createLexer("block"), '#');
    registrar.registerToken(this.createLexer("entity"), '$');
  }

  private Lexer.LexFunction createLexer(String type) {
    return (nibbler, tokens) -> {
      nibbler.skip(); // Skip the token character.

      // The bracketed text must follow the trigger directly, and '(' must come right after ']';
      // any gap declines the input.
      if (!nibbler.tryConsume('['))
        return false;

      var name = nibbler.consumeUntil(']');
      if (name == null)
        return false;

      if (!nibbler.tryConsume('('))
        return false;

      var id = nibbler.consumeUntil(')');
      if (id == null)
        return false;

      // Custom size data?
      var size = 8;
      // The default width is 8 percent. Example: minecraft:stone,50% gives id minecraft:stone and
      // size 50. A size without '%', or one that fails to parse, keeps 8, and the limit -1 keeps a
      // trailing empty part, so stone, still has a second element.
      if (id.contains(",")) {
        var split = id.split(",", -1);
        id = split[0];

        var sizeString = split[1];
        if (sizeString.endsWith("%")) {
          try {
            size = Integer.parseInt(sizeString.replace("%", ""));
          } catch (NumberFormatException _exception) {
            // Invalid size, keep the default.
          }
        }
      }

      return tokens.add(new ElementToken(type, name, id, size));
    };
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode(
        (_parser, data, _tokens) -> new ElementNode(data.type, data.identifier, data.description,
            data.widthPercent),
        (token, _tokens) -> token instanceof ElementToken ? (ElementToken) token : null);
  }

  private static final class ElementToken extends Lexer.Token {
    public final String type;
    public final String description;
    public final String identifier;
    public final int widthPercent;

    public ElementToken(String type, String description, String identifier, int widthPercent) {
      super("[" + description + "](" + identifier + "," + widthPercent + "%)");
      this.type = type;
      this.description = description;
      this.identifier = identifier;
      this.widthPercent = widthPercent;
    }
  }

  private static class ElementNode extends Parser.Node {
    private final String type;
    private final String identifier;
    private final String description;
    private final int widthPercent;

    public ElementNode(String type, String identifier, String description, int widthPercent) {
      this.type = type;
      this.identifier = identifier;
      this.description = description;
      this.widthPercent = widthPercent;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      // An id that does not parse as a ResourceLocation makes the node render nothing.
      var id = ResourceLocation.tryParse(this.identifier);
      if (id == null)
        return;

      switch (this.type) {
        case "item" -> compiler.visitItem(id, this.description, this.widthPercent);
        case "block" -> compiler.visitBlock(id, this.description, this.widthPercent);
        case "entity" -> compiler.visitEntity(id, this.description, this.widthPercent);
      }
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
    }
  }
}
