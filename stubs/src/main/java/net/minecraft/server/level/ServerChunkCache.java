// Stand-in for Minecraft's ServerChunkCache: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.nio.file.Path;

/** A server level's chunk side: its chunk tickets (through chunkMap) and its saved data storage. */
public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    private final ServerLevel level;
    private final DimensionDataStorage dataStorage;

    public ServerChunkCache(ServerLevel level, Path dataDirectory) {
        this.level = level;
        this.dataStorage = new DimensionDataStorage(dataDirectory.toFile(), null, level.getServer().registryAccess());
    }

    public ServerLevel getLevel() { return level; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /** The chunks kept loaded: those holding at least one ticket. */
    public int getLoadedChunksCount() {
        // Counts ticket-holding chunks only, not those a ticket's radius loads as Minecraft does.
        return chunkMap.getDistanceManager().tickets.size();
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        chunkMap.getDistanceManager().addRegionTicket(type, pos, distance, value);
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        chunkMap.getDistanceManager().removeRegionTicket(type, pos, distance, value);
    }
}
