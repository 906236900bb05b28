// Stand-in for Minecraft's GameProfileArgument: only the members this project calls.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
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
import java.util.Optional;

/** Online players by selector, or any known player (online, or in the server's profile cache) by name. */
public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("That player does not exist"));

    @FunctionalInterface
    public interface Result {
        Collection<GameProfile> getNames(CommandSourceStack source) throws CommandSyntaxException;
    }

    public static GameProfileArgument gameProfile() {
        return new GameProfileArgument();
    }

    public static Collection<GameProfile> getGameProfiles(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Result.class).getNames(context.getSource());
    }

    @Override
    public Result parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            EntitySelector selector = EntityArgument.players().parse(reader);
            return source -> {
                List<ServerPlayer> players = selector.findPlayers(source);
                if (players.isEmpty()) throw new SimpleCommandExceptionType(new LiteralMessage("No player was found")).create();
                return players.stream().map(ServerPlayer::getGameProfile).toList();
            };
        }
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String name = reader.getString().substring(start, reader.getCursor());
        return source -> {
            // An online player is looked up by name first here, while Minecraft's name form asks
            // only the server's profile cache.
            ServerPlayer online = source.getServer().getPlayerList().getPlayerByName(name);
            if (online != null) return List.of(online.getGameProfile());
            Optional<GameProfile> cached = source.getServer().getProfileCache().get(name);
            return List.of(cached.orElseThrow(ERROR_UNKNOWN_PLAYER::create));
        };
    }
}
