/*
 * Registers an operator-only /chunkload command that reports which tickets are keeping chunks
 * loaded in the executing source's dimension. Both subcommands read the server's private ticket
 * map through getTicketsMap. That method walks by reflection from the chunk cache to its chunk
 * map, then its distance manager, then its tickets field, trying several field names before
 * matching by field type. The summary path counts tickets per type. The list path groups chunk
 * positions by type and ticket level, can filter them, and merges each group into rectangles so
 * that runs of chunks print as one clickable line. Errors are logged and the command returns 0.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.Ticket;
import net.minecraft.util.SortedArraySet;
import net.minecraft.world.level.ChunkPos;
import net.elnerex.brassworkscore.Brassworkscore;

import org.slf4j.Logger;

public class ChunkLoadCommand {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Needs permission level 2. A bare /chunkload and /chunkload stats both run the summary,
        // and list takes an optional type filter.
        dispatcher.register(Commands.literal("chunkload")
                .requires(source -> source.hasPermission(2))
                .executes(ChunkLoadCommand::executeSummary)
                .then(Commands.literal("stats").executes(ChunkLoadCommand::executeSummary))
                .then(Commands.literal("list")
                        .executes(context -> executeList(context, null))
                        .then(Commands.argument("type", StringArgumentType.string())
                                .suggests((ctx, builder) -> {
                                    // These are only tab-completion hints. The argument accepts
                                    // any string, and executeList matches it as a substring.
                                    Set<String> types = Set.of("portal", "forced", "light", "dragon", "player", "start", "unknown");
                                    return SharedSuggestionProvider.suggest(types, builder);
                                })
                                .executes(context -> executeList(context, StringArgumentType.getString(context, "type")))
                        )
                )
        );
    }

    private static int executeSummary(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.getLevel();
        ServerChunkCache chunkSource = level.getChunkSource();

        try {
            // A null map means reflection failed at some step of the chunk map, distance manager,
            // tickets chain.
            Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> ticketsMap = getTicketsMap(chunkSource);
            if (ticketsMap == null) {
                source.sendFailure(Component.literal("Could not access internal ticket map.").withStyle(ChatFormatting.RED));
                return 0;
            }

            // This is the cache's own loaded-chunk count, so it can differ from the number of
            // chunks that hold tickets in the map.
            int totalLoadedChunks = chunkSource.getLoadedChunksCount();
            int totalTicketCount = 0;
            Map<String, Integer> typeCounts = new HashMap<>();

            var entryIterator = ticketsMap.long2ObjectEntrySet().iterator();
            while (entryIterator.hasNext()) {
                var entry = entryIterator.next();
                for (Ticket<?> ticket : entry.getValue()) {
                    totalTicketCount++;
                    String typeName = getTicketTypeName(ticket);
                    // Every ticket is counted, so one chunk holding three tickets adds three to
                    // the totals.
                    typeCounts.put(typeName, typeCounts.getOrDefault(typeName, 0) + 1);
                }
            }

            // Copies the counters into final locals because the sendSuccess supplier lambdas can
            // only capture effectively final variables, and totalTicketCount is reassigned in the
            // loop.
            int finalTotalLoaded = totalLoadedChunks;
            int finalTotalTickets = totalTicketCount;

            source.sendSuccess(() ->
                    Component.literal("\nChunk System Overview").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

            source.sendSuccess(() ->
                    Component.translatable("chat.square_brackets", Component.literal("Dimension").withStyle(ChatFormatting.GRAY))
                            .append(" ")
                            .append(Component.literal(level.dimension().location().toString()).withStyle(ChatFormatting.YELLOW)), false);

            source.sendSuccess(() ->
                    Component.literal("There are currently ").withStyle(ChatFormatting.GRAY)
                            .append(Component.literal(String.valueOf(finalTotalLoaded)).withStyle(ChatFormatting.WHITE))
                            .append(" chunks loaded in memory, held by ")
                            .append(Component.literal(String.valueOf(finalTotalTickets)).withStyle(ChatFormatting.WHITE))
                            .append(" tickets."), false);

            source.sendSuccess(() -> Component.literal("Active Ticket Sources:").withStyle(ChatFormatting.GOLD), false);

            // Prints types from most tickets to fewest. Ties keep whatever order the HashMap
            // yields.
            typeCounts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(countEntry -> source.sendSuccess(() ->
                            Component.literal(" • ").withStyle(ChatFormatting.DARK_GRAY)
                                    .append(Component.literal(formatTicketName(countEntry.getKey())).withStyle(ChatFormatting.AQUA))
                                    .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                                    .append(Component.literal(String.valueOf(countEntry.getValue())).withStyle(ChatFormatting.WHITE)), false));

            return 1;
        } catch (Exception e) {
            LOGGER.error("Error in chunkload summary", e);
            source.sendFailure(Component.literal("Something went wrong fetching the data.").withStyle(ChatFormatting.RED));
            return 0;
        }
    }

    private static int executeList(CommandContext<CommandSourceStack> context, String typeFilter) {
        CommandSourceStack source = context.getSource();
        ServerChunkCache chunkSource = source.getLevel().getChunkSource();

        try {
            Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> ticketsMap = getTicketsMap(chunkSource);
            // A null map ends the command with result 0 and sends nothing to chat.
            if (ticketsMap == null) {
                return 0;
            }

            Map<String, List<ChunkPos>> groupedChunks = new HashMap<>();

            var entryIterator = ticketsMap.long2ObjectEntrySet().iterator();
            while (entryIterator.hasNext()) {
                var entry = entryIterator.next();
                // The map key is a packed long chunk position, decoded back into x and z.
                ChunkPos pos = new ChunkPos(entry.getLongKey());

                for (Ticket<?> ticket : entry.getValue()) {
                    String rawType = getTicketTypeName(ticket);
                    // The filter is a case-insensitive substring test, so "port" keeps any type
                    // whose name contains "portal".
                    if (typeFilter != null && !rawType.toLowerCase().contains(typeFilter.toLowerCase())) {
                        continue;
                    }
                    // Composite key to group by type AND level
                    String key = rawType + "::" + ticket.getTicketLevel();
                    // A chunk holding two tickets of the same type and level is added twice. The
                    // HashSet in consolidateToRects collapses the duplicate.
                    groupedChunks.computeIfAbsent(key, k -> new ArrayList<>()).add(pos);
                }
            }

            source.sendSuccess(() -> Component.literal("\nTicket Details List").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);

            if (typeFilter != null) {
                source.sendSuccess(() -> Component.literal("Filter: " + typeFilter).withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY), false);
            }

            if (groupedChunks.isEmpty()) {
                source.sendSuccess(() -> Component.literal("No tickets found.").withStyle(ChatFormatting.YELLOW), false);
                return 1;
            }

            for (var entry : groupedChunks.entrySet()) {
                // Splits the composite key back apart: parts[0] is the type name and parts[1] is
                // the ticket level written in the loop above.
                String[] parts = entry.getKey().split("::");
                String name = parts[0];
                int level = Integer.parseInt(parts[1]);
                List<ChunkPos> positions = entry.getValue();

                // Each type-and-level group is meshed on its own, so a chunk may appear in
                // rectangles under several groups.
                List<ChunkRect> rects = consolidateToRects(positions);

                source.sendSuccess(() ->
                        Component.literal("Type: ").withStyle(ChatFormatting.GRAY)
                                .append(Component.literal(formatTicketName(name)).withStyle(ChatFormatting.AQUA))
                                .append(" ")
                                .append(getLevelComponent(level)), false);

                for (ChunkRect rect : rects) {
                    source.sendSuccess(() ->
                            Component.literal("  - ").withStyle(ChatFormatting.DARK_GRAY)
                                    .append(rect.toComponent()), false);
                }
            }

            return 1;
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
            return 0;
        }
    }

    /**
     * Rectangle of chunk coordinates with inclusive bounds on both axes. A single chunk has min
     * equal to max.
     */
    private record ChunkRect(int minX, int minZ, int maxX, int maxZ) {
        public Component toComponent() {
            // Integer division truncates toward zero, so minX -3 and maxX 0 give a center x of -1.
            ChunkPos center = new ChunkPos((minX + maxX) / 2, (minZ + maxZ) / 2);
            // Adding 8 to the chunk's first block coordinate targets the middle of the
            // 16-block-wide chunk. Chunk x 2 gives 32 + 8 = 40.
            int blockX = center.getMinBlockX() + 8;
            int blockZ = center.getMinBlockZ() + 8;

            MutableComponent text;
            if (minX == maxX && minZ == maxZ) {
                text = Component.literal("[" + minX + ", " + minZ + "]");
            } else {
                text = Component.literal("[" + minX + "," + minZ + "] : [" + maxX + "," + maxZ + "]");
            }

            // Clicking runs a teleport of the clicker to the center chunk at a fixed height of
            // 100.
            return text.withStyle(ChatFormatting.GREEN)
                    .withStyle(style -> style
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to TP to center")))
                            .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp @s " + blockX + " 100 " + blockZ))
                    );
        }
    }

    // Greedy Rectangle Meshing
    private static List<ChunkRect> consolidateToRects(List<ChunkPos> positions) {
        // The pool is a copy that is consumed as cells are claimed, so each distinct position
        // lands in exactly one rectangle.
        Set<ChunkPos> pool = new HashSet<>(positions);
        List<ChunkRect> rects = new ArrayList<>();

        while (!pool.isEmpty()) {
            // The start is whatever the HashSet iterates first, so rectangle shapes depend on that
            // order. For cells (0,0),(1,0),(0,1),(1,1),(2,1), starting at (0,0) gives [0,0]:[1,1]
            // plus (2,1). Starting at (2,1) gives [0,1]:[2,1] plus [0,0]:[1,0].
            ChunkPos start = pool.iterator().next();
            pool.remove(start);

            // X grows first and only along the start's row. That fixed X span is then required for
            // every row added in Z.
            int minX = start.x;
            int maxX = start.x;
            int minZ = start.z;
            int maxZ = start.z;

            // Expand Positive X
            while (pool.contains(new ChunkPos(maxX + 1, minZ))) {
                maxX++;
                pool.remove(new ChunkPos(maxX, minZ));
            }
            // Expand Negative X
            while (pool.contains(new ChunkPos(minX - 1, minZ))) {
                minX--;
                pool.remove(new ChunkPos(minX, minZ));
            }

            // Expand Positive Z
            boolean canExpandZ = true;
            // A new row is taken only when every x from minX to maxX is present at nextZ. One gap
            // stops growth in that direction.
            while (canExpandZ) {
                int nextZ = maxZ + 1;
                for (int x = minX; x <= maxX; x++) {
                    if (!pool.contains(new ChunkPos(x, nextZ))) {
                        canExpandZ = false;
                        break;
                    }
                }
                if (canExpandZ) {
                    maxZ++;
                    for (int x = minX; x <= maxX; x++) {
                        pool.remove(new ChunkPos(x, maxZ));
                    }
                }
            }

            // Expand Negative Z
            boolean canExpandNegZ = true;
            while (canExpandNegZ) {
                int nextZ = minZ - 1;
                for (int x = minX; x <= maxX; x++) {
                    if (!pool.contains(new ChunkPos(x, nextZ))) {
                        canExpandNegZ = false;
                        break;
                    }
                }
                if (canExpandNegZ) {
                    minZ--;
                    for (int x = minX; x <= maxX; x++) {
                        pool.remove(new ChunkPos(x, minZ));
                    }
                }
            }

            // Claimed cells are removed before the next start is picked, so rectangles never
            // overlap.
            rects.add(new ChunkRect(minX, minZ, maxX, maxZ));
        }

        return rects;
    }

    /**
     * Maps a ticket level to a colored "(Level n)" label whose hover text gives the processing
     * description chosen here.
     */
    private static Component getLevelComponent(int level) {
        String description;
        ChatFormatting color;
        // Lower levels mean more processing. For example, 31 shows red Entity Ticking, 32 shows
        // gold Block Ticking, 33 shows yellow Border, and 34 or more shows gray.
        if (level <= 31) {
            description = "Entity Ticking (Full Processing)";
            color = ChatFormatting.RED;
        } else if (level == 32) {
            description = "Block Ticking (No Entities)";
            color = ChatFormatting.GOLD;
        } else if (level <= 33) {
            description = "Border (Loaded, Inactive)";
            color = ChatFormatting.YELLOW;
        } else {
            description = "Inaccessible/Cached";
            color = ChatFormatting.GRAY;
        }

        return Component.literal("(Level " + level + ")").withStyle(color)
                .withStyle(style -> style.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                        Component.literal(description).withStyle(ChatFormatting.WHITE))));
    }

    /**
     * Lowercases the name, splits it on underscores and capitalizes each part, so "PLAYER_TICKET"
     * becomes "Player Ticket".
     */
    private static String formatTicketName(String name) {
        return Arrays.stream(name.toLowerCase().split("_"))
                .map(s -> s.substring(0, 1).toUpperCase() + s.substring(1))
                .collect(Collectors.joining(" "));
    }

    /**
     * Uses the ticket type's toString as the grouping and filter name for both subcommands.
     */
    private static String getTicketTypeName(Ticket<?> ticket) {
        return ticket.getType().toString();
    }

    /**
     * Follows chunk cache, then chunk map, then distance manager, then tickets, returning null as
     * soon as any step finds no field or throws. The final cast is unchecked, so the map's values
     * are assumed to be ticket sets.
     */
    @SuppressWarnings("unchecked")
    private static Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>> getTicketsMap(ServerChunkCache chunkSource) {
        try {
            Object chunkMap = getFieldByAnyMeans(chunkSource, ChunkMap.class, "chunkMap", "f_8325_", "field_14061");
            if (chunkMap == null) return null;

            // The distance manager's class is passed by name and resolved with Class.forName
            // inside getFieldByAnyMeans for the type fallback.
            Object distanceManager = getFieldByAnyMeans(chunkMap, "net.minecraft.server.level.DistanceManager", "distanceManager", "f_140128_", "field_17253");
            if (distanceManager == null) return null;

            Object tickets = getFieldByAnyMeans(distanceManager, Long2ObjectOpenHashMap.class, "tickets", "f_140768_", "field_17267");
            return (Long2ObjectOpenHashMap<SortedArraySet<Ticket<?>>>) tickets;
        } catch (Exception e) {
            LOGGER.error("Reflect fail", e);
            return null;
        }
    }

    /**
     * Returns a field value from instance, or null. It first tries each candidate name in the
     * order given on every class up the hierarchy. Only if none of those succeed does it look for
     * a field whose declared type fits targetTypeOrName, which may be a Class or a fully qualified
     * class name.
     */
    private static Object getFieldByAnyMeans(Object instance, Object targetTypeOrName, String... possibleNames) {
        Class<?> currentClass = instance.getClass();
        while (currentClass != null) {
            for (String name : possibleNames) {
                try {
                    // A missing field or a failed access just moves on to the next name. The
                    // subclass is searched before its superclasses.
                    Field f = currentClass.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(instance);
                } catch (Exception ignored) {
                }
            }
            currentClass = currentClass.getSuperclass();
        }

        // The type-based pass restarts from the instance's own class.
        currentClass = instance.getClass();
        Class<?> targetType = targetTypeOrName instanceof Class ? (Class<?>) targetTypeOrName : null;
        if (targetType == null && targetTypeOrName instanceof String) {
            try { targetType = Class.forName((String) targetTypeOrName); } catch (Exception ignored) {}
        }

        if (targetType != null) {
            while (currentClass != null) {
                for (Field f : currentClass.getDeclaredFields()) {
                    // The first assignable field wins. getDeclaredFields has no guaranteed order,
                    // so a class with two fields of matching type may yield either one.
                    if (targetType.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        try {
                            return f.get(instance);
                        } catch (Exception ignored) {}
                    }
                }
                currentClass = currentClass.getSuperclass();
            }
        }

        // Reached when no name matched and no field of the target type exists, or when the target
        // type could not be resolved.
        return null;
    }
}
