/*
 * Adds /brassworks glyph list and /brassworks glyph show <name>, which render constants of the
 * BrassworksGlyphs enum as chat entries. Each entry can be clicked to copy its character. Both
 * paths build every entry through createGlyphComponent, whose hover text shows the lowercased
 * name, texture location, height and ascent. Name suggestions are the constant names in lowercase.
 * show maps the typed name back to a constant by uppercasing it, after BrassworksGlyphs.get has
 * accepted it.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;

public class BrassworksGlyphCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks")
                        .then(Commands.literal("glyph")
                                .then(Commands.literal("list")
                                        .executes(context -> listGlyphs(context.getSource())))
                                .then(Commands.literal("show")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .suggests(SUGGEST_GLYPHS)
                                                .executes(context -> getGlyph(context.getSource(), StringArgumentType.getString(context, "name")))))
                        )
        );
    }

    /**
     * Offers every enum constant name in lowercase. SharedSuggestionProvider.suggest keeps only
     * those that match what the user has typed so far.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_GLYPHS = (context, builder) ->
            SharedSuggestionProvider.suggest(
                    Arrays.stream(BrassworksGlyphs.values())
                            .map(Enum::name)
                            .map(String::toLowerCase)
                            .collect(Collectors.toList()),
                    builder
            );

    private static int listGlyphs(CommandSourceStack source) {
        // All glyphs go into one message, so the whole list arrives as a single chat line.
        MutableComponent listMessage = Component.literal("Available Glyphs: ").withStyle(ChatFormatting.GOLD);

        BrassworksGlyphs[] glyphs = BrassworksGlyphs.values();
        for (int i = 0; i < glyphs.length; i++) {
            BrassworksGlyphs glyph = glyphs[i];
            listMessage.append(createGlyphComponent(glyph));

            // A separator is added only between entries, so three glyphs give "[a], [b], [c]" with
            // two commas and nothing after the last one.
            if (i < glyphs.length - 1) {
                listMessage.append(Component.literal(", ").withStyle(ChatFormatting.GRAY));
            }
        }

        source.sendSuccess(() -> listMessage, false);
        return 1;
    }

    private static int getGlyph(CommandSourceStack source, String inputName) {
        // An empty result counts as an unknown name and stops here, so the valueOf call below only
        // runs for names that get accepted.
        String charString = BrassworksGlyphs.get(inputName);
        if (charString.isEmpty()) {
            source.sendFailure(Component.literal("Unknown glyph: " + inputName).withStyle(ChatFormatting.RED));
            return 0;
        }

        // Uppercasing with Locale.ROOT turns the typed lowercase name into the constant's name
        // independent of the server's locale.
        BrassworksGlyphs glyph = BrassworksGlyphs.valueOf(inputName.toUpperCase(Locale.ROOT));
        MutableComponent message = Component.literal("Glyph: ").withStyle(ChatFormatting.GRAY)
                .append(createGlyphComponent(glyph))
                .append(Component.literal(" (" + inputName.toLowerCase(Locale.ROOT) + ")").withStyle(ChatFormatting.DARK_GRAY));

        source.sendSuccess(() -> message, false);
        return 1;
    }

    private static MutableComponent createGlyphComponent(BrassworksGlyphs glyph) {
        // This single-character string is both the visible text and the clipboard payload.
        String charString = String.valueOf(glyph.character);

        Component hoverContent = Component.literal("Click to Copy").withStyle(ChatFormatting.GREEN)
                .append("\n")
                .append(Component.literal("Name: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(glyph.name().toLowerCase(Locale.ROOT)).withStyle(ChatFormatting.AQUA))
                .append("\n")
                .append(Component.literal("Texture: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(glyph.location.toString()).withStyle(ChatFormatting.WHITE))
                .append("\n")
                .append(Component.literal("Size: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(glyph.height + "px").withStyle(ChatFormatting.WHITE))
                .append(Component.literal(" (Ascent: " + glyph.ascent + ")").withStyle(ChatFormatting.DARK_GRAY));

        // The brackets are only for display. The click event copies charString alone, so pasting
        // gives just the glyph character.
        return Component.literal("[" + charString + "]")
                .withStyle(Style.EMPTY
                        .withColor(ChatFormatting.WHITE)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, charString))
                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hoverContent))
                );
    }
}
