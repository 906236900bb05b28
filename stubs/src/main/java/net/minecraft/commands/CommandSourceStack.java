// Stand-in for Minecraft's CommandSourceStack: only the members this project calls.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/** Who runs a command (player or console), where, with which permission level, and where its feedback goes. */
public class CommandSourceStack implements SharedSuggestionProvider {
    /**
     * These are literal English messages, where Minecraft's are translatable components.
     */
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false);
    }

    protected CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                                 String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, true);
    }

    public CommandSource getSource() { return source; }
    public Vec3 getPosition() { return worldPosition; }
    public Vec2 getRotation() { return rotation; }
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return server; }
    public Entity getEntity() { return entity; }
    public String getTextName() { return textName; }
    public Component getDisplayName() { return displayName; }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw ERROR_NOT_ENTITY.create();
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public boolean isPlayer() {
        return entity instanceof ServerPlayer;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public void sendSystemMessage(Component message) {
        // Minecraft sends this whether or not the stack is silent or accepts success; this stub
        // drops it in either case.
        if (!silent && source.acceptsSuccess()) source.sendSystemMessage(message);
    }

    public void sendSuccess(Supplier<Component> messageSupplier, boolean allowLogging) {
        boolean toSource = source.acceptsSuccess() && !silent;
        boolean toAdmins = allowLogging && source.shouldInformAdmins() && !silent;
        if (!toSource && !toAdmins) return;
        Component message = messageSupplier.get();
        if (toSource) source.sendSystemMessage(message);
        if (toAdmins) broadcastToAdmins(message);
    }

    /** Operators other than the sender (and the console, for a player's command) see "[Name: message]". */
    private void broadcastToAdmins(Component message) {
        if (server == null) return;
        Component notice = Component.literal("[").append(displayName).append(": ").append(message).append("]")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        // Minecraft also requires the sendCommandFeedback game rule here, and logAdminCommands for
        // the console line; this stub checks neither.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != source && server.getPlayerList().isOp(player.getGameProfile())) {
                player.sendSystemMessage(notice);
            }
        }
        if (source != server) server.sendSystemMessage(notice);
    }

    public void sendFailure(Component message) {
        if (source.acceptsFailure() && !silent) {
            source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
        }
    }

    @Override
    public Collection<String> getOnlinePlayerNames() {
        List<String> names = new ArrayList<>();
        if (server != null) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) names.add(player.getGameProfile().getName());
        }
        return names;
    }
}
