/*
 * Gives operators a /brassfix command that deletes matching blocks or entities in a cube around a
 * chosen origin. The origin is the command source, explicit coordinates, or a named player. For an
 * offline player, the position and dimension come from that player's saved data file. Blocks are
 * scanned at once and removed only inside chunks the level already holds. Entities are removed by
 * an EntityCleaner: it requests loading of every chunk column that overlaps the cube, then polls
 * on later server ticks and clears each chunk once it is entity-ticking, until none remain or a
 * deadline passes.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.blocks.BlockInput;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.elnerex.brassworkscore.Brassworkscore;

public class ChunkFixCommand {

    /**
     * buildContext lets the block-state and entity-type arguments resolve registry entries.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {

        // Permission level 2 on the root gates help, block and entity alike.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("brassfix")
                .requires(source -> source.hasPermission(2));

        root.then(Commands.literal("help")
                .executes(ChunkFixCommand::printHelp));

        // BLOCK
        root.then(Commands.literal("block")
                .then(Commands.argument("block", BlockStateArgument.block(buildContext))
                        .executes(ctx -> runBlockFix(ctx, 20, OriginType.SOURCE)) // Default: Source Loc, 20 Radius
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> runBlockFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.SOURCE))
                                // 2. AT Coords
                                .then(Commands.literal("at")
                                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                                .executes(ctx -> runBlockFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.COORDS))))
                                // 3. PLAYER Target
                                .then(Commands.literal("player")
                                        .then(Commands.argument("playerName", StringArgumentType.word())
                                                .executes(ctx -> runBlockFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.PLAYER))))
                        )
                )
        );

        // ENTITY
        root.then(Commands.literal("entity")
                .then(Commands.argument("entityType", ResourceArgument.resource(buildContext, Registries.ENTITY_TYPE))
                        .executes(ctx -> runEntityFix(ctx, 20, OriginType.SOURCE)) // Default: Source Loc, 20 Radius
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> runEntityFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.SOURCE))
                                // 2. AT Coords
                                .then(Commands.literal("at")
                                        .then(Commands.argument("pos", Vec3Argument.vec3())
                                                .executes(ctx -> runEntityFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.COORDS))))
                                // 3. PLAYER Target
                                .then(Commands.literal("player")
                                        .then(Commands.argument("playerName", StringArgumentType.word())
                                                .executes(ctx -> runEntityFix(ctx, IntegerArgumentType.getInteger(ctx, "radius"), OriginType.PLAYER))))
                        )
                )
        );

        dispatcher.register(root);
    }

    /**
     * Chooses where getOrigin and getOriginLevel take their data from: the source itself, the pos
     * argument, or the playerName argument.
     */
    private enum OriginType { SOURCE, COORDS, PLAYER }

    private static int printHelp(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSuccess(() -> Component.literal("Usage: /brassfix entity <type> <radius> [at <pos>]").withStyle(ChatFormatting.GOLD), false);
        return 1;
    }

    /**
     * Must be paired with getOriginLevel using the same OriginType, since a position only has
     * meaning in its matching dimension.
     */
    private static Vec3 getOrigin(CommandContext<CommandSourceStack> ctx, OriginType type) throws CommandSyntaxException {
        if (type == OriginType.COORDS) {
            return Vec3Argument.getVec3(ctx, "pos");
        } else if (type == OriginType.PLAYER) {
            String playerName = StringArgumentType.getString(ctx, "playerName");
            return getPlayerPos(ctx.getSource().getServer(), playerName);
        }
        return ctx.getSource().getPosition();
    }

    /**
     * For SOURCE and COORDS the level is the source's own, so coordinates given with at are read
     * in the executor's dimension.
     */
    private static ServerLevel getOriginLevel(CommandContext<CommandSourceStack> ctx, OriginType type) {
        if (type != OriginType.PLAYER) return ctx.getSource().getLevel();
        MinecraftServer server = ctx.getSource().getServer();
        String name = StringArgumentType.getString(ctx, "playerName");
        ServerPlayer onlinePlayer = server.getPlayerList().getPlayerByName(name);
        // An online player takes priority over saved data, which keeps this consistent with
        // getPlayerPos.
        if (onlinePlayer != null) return onlinePlayer.serverLevel();
        CompoundTag data = readSavedPlayer(server, name);
        // A missing file, an unparsable id or an unknown dimension each leave a null here, and
        // every such null falls back to the overworld instead of failing.
        ResourceLocation dimension = data != null ? ResourceLocation.tryParse(data.getString("Dimension")) : null;
        ServerLevel playerLevel = dimension != null ? server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension)) : null;
        return playerLevel != null ? playerLevel : server.overworld();
    }

    /**
     * Looks for an online player first. Otherwise it reads "Pos" from the saved player file. Any
     * read error is logged and results in the same "Could not find player" error.
     */
    private static Vec3 getPlayerPos(MinecraftServer server, String name) throws CommandSyntaxException {
        ServerPlayer onlinePlayer = server.getPlayerList().getPlayerByName(name);
        if (onlinePlayer != null) {
            return onlinePlayer.position();
        }
        CompoundTag data = readSavedPlayer(server, name);
        if (data != null && data.contains("Pos")) {
            // Reads the three doubles of the saved position in x, y, z order.
            ListTag posList = data.getList("Pos", 6);
            return new Vec3(posList.getDouble(0), posList.getDouble(1), posList.getDouble(2));
        }
        // The same error covers a name the profile cache does not know and a saved file without
        // Pos, so callers cannot tell these cases apart.
        throw new SimpleCommandExceptionType(Component.literal("Could not find player: " + name)).create();
    }

    /**
     * Resolves the name through the profile cache and reads that player's saved file, or gives
     * null. Any read error is logged.
     */
    private static CompoundTag readSavedPlayer(MinecraftServer server, String name) {
        // The cache lookup means a name that the profile cache cannot resolve gives null.
        Optional<GameProfile> profile = server.getProfileCache().get(name);
        if (profile.isPresent()) {
            try {
                File playerDataDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
                // Saved player files are named by UUID, which is why the name must first be
                // resolved to a profile.
                File playerFile = new File(playerDataDir, profile.get().getId().toString() + ".dat");
                if (playerFile.exists()) {
                    return NbtIo.readCompressed(playerFile.toPath(), NbtAccounter.unlimitedHeap());
                }
            } catch (Exception e) { Brassworkscore.LOGGER.error("Exception occurred", e);}
        }
        return null;
    }

    private static int runBlockFix(CommandContext<CommandSourceStack> context, int radius, OriginType originType) throws CommandSyntaxException {
        ServerLevel level = getOriginLevel(context, originType);
        // BlockPos.containing floors each coordinate, so an origin of (10.7, 64.2, -3.5) centres
        // on (10, 64, -4).
        BlockPos center = BlockPos.containing(getOrigin(context, originType));
        BlockInput blockInput = BlockStateArgument.getBlock(context, "block");

        AtomicInteger count = new AtomicInteger();

        context.getSource().sendSuccess(() -> Component.literal("Scanning blocks...").withStyle(ChatFormatting.GRAY), true);

        // The closed box spans 2*radius+1 blocks per axis, so a radius of 20 tests 41³ = 68,921
        // positions on the calling thread.
        BlockPos.betweenClosedStream(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))
                .forEach(pos -> {
                    // Shifting block x and z right by 4 gives chunk coordinates; positions in
                    // chunks the level does not hold are skipped rather than loaded.
                    if (level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
                        if (blockInput.test(level, pos)) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 18);
                            count.getAndIncrement();
                        }
                    }
                });

        context.getSource().sendSuccess(() -> Component.literal("Removed " + count.get() + " blocks.").withStyle(ChatFormatting.GREEN), true);
        // The removed count becomes the command result, so zero is returned when nothing matched.
        return count.get();
    }

    /**
     * Removes entities across several chunks that may not be loaded yet. Every 5 ticks it
     * processes each pending chunk that has become entity-ticking, and gives up after about 200
     * server ticks.
     */
    private static class EntityCleaner {
        private final ServerLevel level;
        /**
         * Shared with runEntityFix and drained by tick; the size left at a timeout is the number
         * of chunks reported as failed.
         */
        private final Set<ChunkPos> pendingChunks;
        /**
         * Entities are removed only when inside this box, even though whole chunks are searched.
         */
        private final AABB globalBox;
        private final EntityType<?> targetType;
        private final CommandContext<CommandSourceStack> context;
        private final AtomicInteger totalRemoved = new AtomicInteger(0);
        /**
         * Each attempt is five ticks apart, so 40 attempts give 200 ticks before the deadline.
         */
        private final int MAX_ATTEMPTS = 40;
        /**
         * Fixed in start from the current tick count; for example, starting at tick 1000 gives a
         * deadline of 1200.
         */
        private int deadlineTick;

        public EntityCleaner(ServerLevel level, Set<ChunkPos> pendingChunks, AABB globalBox, EntityType<?> targetType, CommandContext<CommandSourceStack> context) {
            this.level = level;
            this.pendingChunks = pendingChunks;
            this.globalBox = globalBox;
            this.targetType = targetType;
            this.context = context;
        }

        public void start() {
            // Must be called once, after construction, because tick relies on the deadline set
            // here.
            deadlineTick = level.getServer().getTickCount() + MAX_ATTEMPTS * 5;
            scheduleNext();
        }

        private void scheduleNext() {
            // The task is stamped five ticks ahead and queued again by tick, so the cleaner keeps
            // running without a loop holding the server thread.
            level.getServer().tell(new TickTask(level.getServer().getTickCount() + 5, this::tick));
        }

        private void tick() {
            Iterator<ChunkPos> iterator = pendingChunks.iterator();
            while (iterator.hasNext()) {
                ChunkPos cp = iterator.next();

                // Chunks that are not yet entity-ticking stay in the set and are checked again on
                // the next pass.
                if (level.isPositionEntityTicking(cp.getWorldPosition())) {

                    // The box covers the full chunk column from minimum to maximum build height,
                    // so no entity in the column is missed.
                    List<Entity> chunkEntities = level.getEntities(null, new AABB(
                            cp.getMinBlockX(), level.getMinBuildHeight(), cp.getMinBlockZ(),
                            cp.getMaxBlockX() + 1, level.getMaxBuildHeight(), cp.getMaxBlockZ() + 1
                    ));

                    for (Entity e : chunkEntities) {
                        if (e.getType().equals(targetType) && globalBox.contains(e.position())) {
                            e.discard();
                            totalRemoved.incrementAndGet();
                        }
                    }
                    // Removing through the iterator lets the set shrink during this loop without a
                    // concurrent modification error.
                    iterator.remove();
                }
            }

            // Checked after processing, so a cleaner whose chunks are all ready on its first pass
            // finishes at once.
            if (pendingChunks.isEmpty()) {
                finish(true);
            } else if (level.getServer().getTickCount() >= deadlineTick) {
                finish(false);
            } else {
                scheduleNext();
            }
        }

        private void finish(boolean success) {
            if (success) {
                context.getSource().sendSuccess(() -> Component.literal("Fixed! Removed " + totalRemoved.get() + " entities.").withStyle(ChatFormatting.GREEN), true);
            } else {
                // Chunks still pending here are counted as failed loads; entities already
                // discarded stay removed.
                context.getSource().sendFailure(Component.literal("Timed out. Removed " + totalRemoved.get() + " entities, but " + pendingChunks.size() + " chunks failed to load."));
            }
        }
    }

    private static int runEntityFix(CommandContext<CommandSourceStack> context, int radius, OriginType originType) throws CommandSyntaxException {
        ServerLevel level = getOriginLevel(context, originType);
        // For a player origin, getOriginLevel and getOrigin each look the player up, so an offline
        // player's file is read twice.
        Vec3 origin = getOrigin(context, originType);
        Holder.Reference<EntityType<?>> entityTypeHolder = ResourceArgument.getResource(context, "entityType", Registries.ENTITY_TYPE);
        EntityType<?> targetType = entityTypeHolder.value();

        // inflate grows the zero-size box by radius on every side, giving a cube 2*radius wide;
        // for example, origin x 10 with radius 20 spans x from -10 to 30.
        AABB searchBox = new AABB(origin, origin).inflate(radius);

        // Continuing that example, -10 maps to chunk -1 and 30 to chunk 1, so three chunk columns
        // are taken along x.
        int minX = SectionPos.blockToSectionCoord(searchBox.minX);
        int maxX = SectionPos.blockToSectionCoord(searchBox.maxX);
        int minZ = SectionPos.blockToSectionCoord(searchBox.minZ);
        int maxZ = SectionPos.blockToSectionCoord(searchBox.maxZ);

        Set<ChunkPos> pendingChunks = new HashSet<>();

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                ChunkPos cp = new ChunkPos(x, z);
                pendingChunks.add(cp);
                // Each chunk gets a region ticket so the server starts loading it; the cleaner
                // then waits for that chunk to become entity-ticking.
                level.getChunkSource().addRegionTicket(TicketType.PORTAL, cp, 2, cp.getWorldPosition());
            }
        }

        context.getSource().sendSuccess(() -> Component.literal("Loading " + pendingChunks.size() + " chunks...").withStyle(ChatFormatting.GRAY), true);

        // The command returns before any entity is removed, and results arrive later through
        // finish.
        new EntityCleaner(level, pendingChunks, searchBox, targetType, context).start();

        // A result of 1 only signals that the cleanup was scheduled, not how many entities were
        // removed.
        return 1;
    }
}
