/*
 * Gives operators /brassworks position <target> and /brassworks lastlogin <target>, which accept
 * either UUID text or a player name. Both commands first resolve the target through getTargetUUID,
 * which sends its own failure message and returns null when the name is unknown. position uses
 * findPos, which prefers the online player's live position and otherwise reads the "Pos" list from
 * the player's compressed NBT .dat file. lastlogin answers "online" for a connected player;
 * otherwise it uses that file's modification time, shown as a local date and a rough relative age.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.elnerex.brassworkscore.Brassworkscore;

public class BrassworksPlayerCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks")
                        // Parent command permission: Require this to be an operator
                        .requires(source -> source.hasPermission(2))

                        // Path: /brassworks position <target>
                        .then(Commands.literal("position")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("target", StringArgumentType.string())
                                        .executes(BrassworksPlayerCommand::getPos)))

                        // Path: /brassworks lastlogin <target>
                        .then(Commands.literal("lastlogin")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("target", StringArgumentType.string())
                                        .executes(BrassworksPlayerCommand::getLastLogin)))
        );
    }

    /**
     * Logic for /brassworks position <target>
     */
    private static int getPos(CommandContext<CommandSourceStack> context) {
        String target = StringArgumentType.getString(context, "target");
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        try {
            UUID uuid = getTargetUUID(server, source, target);
            // A null UUID means getTargetUUID has already told the sender what went wrong, so this
            // only returns the failure count.
            if (uuid == null) return 0;

            Vec3 pos = findPos(server, uuid);
            if (pos != null) {
                // Each axis is rounded to one decimal place, so x = 12.34 appears as 12.3.
                String coordString = String.format("%.1f %.1f %.1f", pos.x, pos.y, pos.z);
                // The click event only fills the chat box with this /tp line, so the operator
                // still has to send it.
                String tpCommand = "/tp " + coordString;

                source.sendSuccess(() -> Component.literal("Found position for " + target + ": ")
                        .withStyle(ChatFormatting.GREEN)
                        .append(Component.literal("[" + coordString + "]")
                                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                                .withStyle(style -> style
                                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to Teleport")))
                                        .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, tpCommand)))), true);

                return 1;
            } else {
                // findPos returns null for a missing file, a file with no Pos tag, or any read
                // error, and all three end up here.
                source.sendFailure(Component.literal("Found player data but could not read position."));
            }
        } catch (Exception e) {
            // Any exception during lookup is reported with its message to the sender and logged
            // with its stack trace. The method then falls through to return 0.
            source.sendFailure(Component.literal("Error retrieving data: " + e.getMessage()));
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
        return 0;
    }

    /**
     * Logic for /brassworks lastlogin <target>
     */
    private static int getLastLogin(CommandContext<CommandSourceStack> context) {
        String target = StringArgumentType.getString(context, "target");
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();

        try {
            UUID uuid = getTargetUUID(server, source, target);
            if (uuid == null) return 0;

            // A connected player is reported as online before the data file is checked at all.
            ServerPlayer onlinePlayer = server.getPlayerList().getPlayer(uuid);
            if (onlinePlayer != null) {
                source.sendSuccess(() -> Component.literal(target + " is currently online!").withStyle(ChatFormatting.GREEN), false);
                return 1;
            }

            File playerDataDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
            // Player data files are named by the UUID's standard string form plus ".dat".
            File playerFile = new File(playerDataDir, uuid + ".dat");

            if (playerFile.exists()) {
                // The file's last write time stands in for the last login. File.lastModified
                // returns 0 on an I/O error, which would show as the epoch.
                long lastModified = playerFile.lastModified();
                // The timestamp is shown as year-month-day hour:minute in the server JVM's default
                // time zone.
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());
                String dateString = formatter.format(Instant.ofEpochMilli(lastModified));
                String relativeTime = getRelativeTime(lastModified);

                source.sendSuccess(() -> Component.literal(target + " last logged on in ").withStyle(ChatFormatting.GREEN)
                        .append(Component.literal(dateString).withStyle(ChatFormatting.GOLD))
                        .append(Component.literal(" (" + relativeTime + ")").withStyle(ChatFormatting.YELLOW)), false);
                return 1;
            } else {
                source.sendFailure(Component.literal("Could not find player data file for: " + target));
            }
        } catch (Exception e) {
            source.sendFailure(Component.literal("Error retrieving data: " + e.getMessage()));
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
        return 0;
    }

    // --- Helper Methods ---

    private static UUID getTargetUUID(MinecraftServer server, CommandSourceStack source, String target) {
        try {
            // Text that parses as a UUID is returned directly, without checking that any such
            // player exists. Otherwise it is treated as a name.
            return UUID.fromString(target);
        } catch (IllegalArgumentException e) {
            // Only names present in the server's profile cache resolve; an unknown name gets a
            // failure message and null.
            Optional<GameProfile> profileByName = server.getProfileCache().get(target);
            if (profileByName.isEmpty()) {
                source.sendFailure(Component.literal("Could not find a player cache for name: " + target));
                return null;
            }
            return profileByName.get().getId();
        }
    }

    private static Vec3 findPos(MinecraftServer server, UUID uuid) {
        // 1. Check if online
        ServerPlayer onlinePlayer = server.getPlayerList().getPlayer(uuid);
        // A live position is used first because the saved file may be older than the player's
        // current location.
        if (onlinePlayer != null) return onlinePlayer.position();

        // 2. Check offline .dat file
        try {
            File playerDataDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
            File playerFile = new File(playerDataDir, uuid.toString() + ".dat");
            if (!playerFile.exists()) return null;

            // unlimitedHeap places no size limit on the NBT being read.
            CompoundTag data = NbtIo.readCompressed(playerFile.toPath(), NbtAccounter.unlimitedHeap());
            if (!data.contains("Pos")) return null;

            // 6 is NBT's tag id for doubles, and the list holds x, y and z in that order.
            ListTag posList = data.getList("Pos", 6);
            return new Vec3(posList.getDouble(0), posList.getDouble(1), posList.getDouble(2));
        } catch (Exception e) {
            // Every read or parse error becomes null, which getPos reports as an unreadable
            // position.
            return null;
        }
    }

    private static String getRelativeTime(long timestamp) {
        // Each unit is truncated integer division of the one before it. For example, 90 minutes
        // ago is 5400 seconds, then 90 minutes, 1 hour and 0 days, which prints "1 hours ago".
        long diffInSeconds = (System.currentTimeMillis() - timestamp) / 1000;
        long minutes = diffInSeconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // Months count as 30 days and years as 365, so 400 days gives "1 years ago". A timestamp
        // in the future makes every value negative and falls through to "just now".
        if (days >= 365) return (days / 365) + " years ago";
        if (days >= 30) return (days / 30) + " months ago";
        if (days >= 7) return (days / 7) + " weeks ago";
        if (days > 0) return days + " days ago";
        if (hours > 0) return hours + " hours ago";
        if (minutes > 0) return minutes + " minutes ago";
        return "just now";
    }
}
