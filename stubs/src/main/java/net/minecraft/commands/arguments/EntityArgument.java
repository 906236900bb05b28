// Stand-in for Minecraft's EntityArgument: only the members this project calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/** Players by name, UUID or selector ({@code @s @p @r @a}); only the player forms the project uses. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    private final boolean single;
    private final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument player() { return new EntityArgument(true, true); }
    public static EntityArgument players() { return new EntityArgument(false, true); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw NO_PLAYERS.create();
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        // Selector options in square brackets are not read here, unlike Minecraft's selector
        // parser, so text such as @a[limit=1] leaves the bracket unparsed.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("sprae".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw error(reader, "Unknown selector type '@" + kind + "'");
            }
            if (kind == 'e' && playersOnly) {
                reader.setCursor(start);
                throw error(reader, "Only players may be affected by this command, but the provided selector includes entities");
            }
            selector = EntitySelector.ofKind(kind);
        } else {
            String text = reader.readUnquotedString();
            if (text.isEmpty()) throw error(reader, "Invalid name or UUID");
            UUID uuid = null;
            if (text.length() > 16) {
                try {
                    uuid = UUID.fromString(text);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Names must also be letters, digits and underscores here, while Minecraft's parser
            // rejects only an empty name or one over 16 characters.
            if (uuid == null && (text.length() > 16 || !text.matches("[A-Za-z0-9_]+"))) {
                reader.setCursor(start);
                throw error(reader, "Invalid name or UUID");
            }
            selector = uuid != null ? EntitySelector.ofUUID(uuid) : EntitySelector.ofName(text);
        }
        if (single && selector.isMultiple()) {
            reader.setCursor(start);
            throw error(reader, "Only one player is allowed, but the provided selector allows more than one");
        }
        return selector;
    }

    private static CommandSyntaxException error(StringReader reader, String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }
}
