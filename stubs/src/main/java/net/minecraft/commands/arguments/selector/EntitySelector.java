// Stand-in for Minecraft's EntitySelector: only the members this project calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A parsed target: a player name, a UUID, or one of {@code @s @p @r @a}. Resolved against the source's server when
 * the command runs.
 */
public class EntitySelector {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType TOO_MANY = new SimpleCommandExceptionType(
            new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));

    private final String playerName;
    private final UUID uuid;
    private final char kind;

    private EntitySelector(String playerName, UUID uuid, char kind) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.kind = kind;
    }

    public static EntitySelector ofName(String name) { return new EntitySelector(name, null, (char) 0); }
    public static EntitySelector ofUUID(UUID uuid) { return new EntitySelector(null, uuid, (char) 0); }
    public static EntitySelector ofKind(char kind) { return new EntitySelector(null, null, kind); }

    /** True when this selector can name more than one target ({@code @a} or {@code @e}). */
    public boolean isMultiple() { return kind == 'a' || kind == 'e'; }

    public boolean isSelfSelector() { return kind == 's'; }

    /**
     * No selector permission check is made here, while Minecraft's findPlayers throws when a
     * source without permission to use selectors uses one.
     */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> online = source.getServer() == null ? List.of() : source.getServer().getPlayerList().getPlayers();
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            return player == null ? List.of() : List.of(player);
        }
        if (uuid != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayer(uuid);
            return player == null ? List.of() : List.of(player);
        }
        switch (kind) {
            case 's':
                return source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
            case 'p': {
                Vec3 at = source.getPosition();
                return online.stream()
                        .filter(p -> source.getLevel() == null || p.level() == source.getLevel())
                        .min(Comparator.comparingDouble(p -> at == null ? 0 : p.position().distanceToSqr(at)))
                        .map(List::of).orElse(List.of());
            }
            case 'r':
                return online.isEmpty() ? List.of() : List.of(online.get(ThreadLocalRandom.current().nextInt(online.size())));
            default:
                return new ArrayList<>(online);
        }
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.isEmpty()) throw NO_PLAYERS.create();
        // More than one match gives a too-many error here, while Minecraft's findSinglePlayer
        // reports any count other than one as no player found.
        if (players.size() > 1) throw TOO_MANY.create();
        return players.get(0);
    }
}
