// Stand-in for Minecraft's ServerLevel: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** A dimension on the server: its server, players, chunk tickets and saved data (blocks and entities as Level keeps them). */
public class ServerLevel extends Level {
    /** Chunks this close to a player tick their entities (the vanilla default simulation distance). */
    private static final int SIMULATION_DISTANCE = 10;

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, dataDirectory(server, dimension));
    }

    /** Where a saved world keeps a dimension's data: {@code data}, {@code DIM-1/data}, {@code DIM1/data}, {@code dimensions/<ns>/<path>/data}. */
    private static Path dataDirectory(MinecraftServer server, ResourceKey<Level> dimension) {
        Path root = server.getWorldPath(LevelResource.ROOT);
        String id = dimension.location().toString();
        return switch (id) {
            case "minecraft:overworld" -> root.resolve("data");
            case "minecraft:the_nether" -> root.resolve("DIM-1").resolve("data");
            case "minecraft:the_end" -> root.resolve("DIM1").resolve("data");
            default -> root.resolve("dimensions").resolve(dimension.location().getNamespace())
                    .resolve(dimension.location().getPath()).resolve("data");
        };
    }

    public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public DimensionDataStorage getDataStorage() { return chunkSource.getDataStorage(); }

    public List<ServerPlayer> players() { return players; }

    /** One tick of this level (game and day time, ticking block entities). */
    public void tick(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is ignored, unlike Minecraft, which passes it on to the chunk tick.
        tick();
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : getAllEntities()) {
            if (entity.getUUID().equals(uuid)) return entity;
        }
        return null;
    }

    /**
     * Whether entities at the position tick: its chunk is within the simulation distance of a player in this level, or
     * its chunk tickets (e.g. a region ticket of radius 2) make it entity-ticking.
     */
    public boolean isPositionEntityTicking(BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        for (ServerPlayer player : players) {
            ChunkPos at = new ChunkPos(player.blockPosition());
            // A fixed distance of 10; Minecraft uses the server's simulation distance setting.
            if (Math.max(Math.abs(at.x - chunk.x), Math.abs(at.z - chunk.z)) <= SIMULATION_DISTANCE) return true;
        }
        return chunkSource.chunkMap.getDistanceManager().inEntityTickingRange(chunk);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> predicate) {
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : players) if (predicate.test(player)) result.add(player);
        return result;
    }

    /** The player joins this level: listed among its players and its entities. */
    public void addNewPlayer(ServerPlayer player) {
        if (player.isRemoved()) player.unsetRemoved();
        if (!players.contains(player)) players.add(player);
        addFreshEntity(player);
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        players.remove(player);
        player.remove(reason);
    }
}
