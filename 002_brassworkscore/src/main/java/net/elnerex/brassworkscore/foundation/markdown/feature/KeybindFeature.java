package net.elnerex.brassworkscore.foundation.markdown.feature;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.elnerex.brassworkscore.foundation.markdown.Lexer;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownFeature;
import net.elnerex.brassworkscore.foundation.markdown.Parser;
import net.elnerex.brassworkscore.foundation.markdown.compiler.MarkdownCompiler;

/**
 * The key a player has bound to an action: {@code <keybind;key.inventory>}, or with a tooltip,
 * {@code <keybind;key.sprint;Run really fast!>}. The key is looked up each time the markdown is
 * compiled, so it follows the player's settings.
 */
public class KeybindFeature implements MarkdownFeature {
  @Override
  public String name() {
    return "keybind";
  }

  @Override
  public boolean supportsCompiler(MarkdownCompiler<?> _compiler) {
    // This feature works everywhere.
    return true;
  }

  @Override
  public void registerTokens(TokenRegistrar registrar) {
    registrar.registerToken((nibbler, tokens) -> {
      nibbler.skip(); // Skip the '<' character.

      // A '>' only counts on the same line, so a keybind tag never spans lines.
      var content = nibbler.consumeUntil('>');
      if (content == null || content.contains("\n"))
        return false;

      // "keybind;id" or "keybind;id;tooltip". Any other tag stays text.
      var parts = content.split(";", 3);
      // The split limit of 3 keeps any later ';' in the tooltip. Example: "keybind;key.jump;Jump;
      // high" gives id "key.jump" and tooltip "Jump; high". Other tags such as "<b>" split into
      // one part and stay text.
      if (parts.length < 2 || !parts[0].equals("keybind") || parts[1].isEmpty())
        return false;

      // A trailing ';' with nothing after it gives an empty, non-null tooltip, so the key is still
      // underlined with an empty hover.
      var tooltip = parts.length == 3 ? parts[2] : null;
      return tokens.add(new KeybindToken(parts[1], tooltip));
    }, '<');
  }

  @Override
  public void registerNodes(NodeRegistrar registrar) {
    registrar.registerNode(
        (_parser, data, _tokens) -> new KeybindNode(data.id, data.tooltip),
        (token, _tokens) -> token instanceof KeybindToken ? (KeybindToken) token : null);
  }

  private static final class KeybindToken extends Lexer.Token {
    public final String id;
    public final String tooltip;

    public KeybindToken(String id, String tooltip) {
      super("<keybind;" + id + (tooltip != null ? ";" + tooltip : "") + ">");
      this.id = id;
      this.tooltip = tooltip;
    }
  }

  private static class KeybindNode extends Parser.Node {
    private final String id;
    private final String tooltip;

    public KeybindNode(String id, String tooltip) {
      this.id = id;
      this.tooltip = tooltip;
    }

    @Override
    protected void visitStart(MarkdownCompiler<?> compiler) {
      // This style is popped in visitEnd, under the same condition.
      if (this.tooltip != null) {
        var hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(this.tooltip));
        // The tooltip is shown as typed, not read as markdown.
        compiler.visitStyle(s -> s.withUnderlined(true).withHoverEvent(hover));
      }
      compiler.visitText(keyName(this.id));
    }

    @Override
    protected void visitEnd(MarkdownCompiler<?> compiler) {
      if (this.tooltip != null)
        compiler.visitStyleEnd();
    }

    /**
     * The bound key's display name, such as "E" for key.inventory. An unknown id is shown as
     * written.
     */
    private static String keyName(String id) {
      // When options are not available, the id is shown as written.
      var options = Minecraft.getInstance().options;
      if (options != null) {
        for (KeyMapping mapping : options.keyMappings) {
          // Matched against the mapping's name, which is the id form such as key.inventory.
          if (mapping.getName().equals(id))
            return mapping.getTranslatedKeyMessage().getString();
        }
      }
      return id;
    }
  }
}
