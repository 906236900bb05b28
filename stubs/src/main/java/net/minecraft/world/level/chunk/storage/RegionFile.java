// Stand-in for Minecraft's RegionFile: only the members this project calls.
package net.minecraft.world.level.chunk.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.world.level.ChunkPos;

/**
 * A region file (.mca) holding 32x32 chunks. The first 4 KiB sector lists each chunk's sector
 * offset (3 bytes) and sector count (1 byte); the second holds timestamps. A chunk's data starts
 * with its length (4 bytes) and compression (1 gzip, 2 zlib, 3 none), then the compressed bytes.
 */
public class RegionFile implements AutoCloseable {
    private static final int SECTOR_BYTES = 4096;
    private static final int HEADER_SECTORS = 2;

    private final RegionStorageInfo info;
    private final Path path;
    private final FileChannel file;
    private final IntBuffer offsets;
    private final IntBuffer timestamps;
    private final ByteBuffer header = ByteBuffer.allocateDirect(SECTOR_BYTES * HEADER_SECTORS);

    /**
     * The externalFileDir argument is ignored. Chunks needing more than 255 sectors are rejected
     * by write with an IOException, where Minecraft stores them in a separate external file.
     */
    public RegionFile(RegionStorageInfo info, Path path, Path externalFileDir, boolean sync) throws IOException {
        this.info = info;
        this.path = path;
        this.file = sync
                ? FileChannel.open(path, StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE, StandardOpenOption.DSYNC)
                : FileChannel.open(path, StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE);
        this.offsets = header.asIntBuffer();
        this.offsets.limit(1024);
        this.header.position(SECTOR_BYTES);
        this.timestamps = header.asIntBuffer();
        this.header.position(0);
        int read = file.read(header, 0L);
        if (read < SECTOR_BYTES * HEADER_SECTORS) {
            for (int i = 0; i < 2048; i++) header.putInt(i * 4, 0);
            header.position(0);
            file.write(header, 0L);
        }
        header.position(0);
    }

    public RegionStorageInfo info() {
        return info;
    }

    public Path getPath() {
        return path;
    }

    private static int index(ChunkPos pos) {
        return pos.getRegionLocalX() + pos.getRegionLocalZ() * 32;
    }

    private int offset(ChunkPos pos) {
        return offsets.get(index(pos));
    }

    public boolean hasChunk(ChunkPos pos) {
        return offset(pos) != 0;
    }

    /** The chunk's uncompressed NBT bytes, or null if the file holds no such chunk. */
    public synchronized DataInputStream getChunkDataInputStream(ChunkPos pos) throws IOException {
        int packed = offset(pos);
        if (packed == 0) return null;
        int sector = packed >>> 8;
        int count = packed & 0xFF;
        ByteBuffer data = ByteBuffer.allocate(count * SECTOR_BYTES);
        file.read(data, (long) sector * SECTOR_BYTES);
        data.flip();
        if (data.remaining() < 5) return null;
        int length = data.getInt();
        byte compression = data.get();
        if (length <= 1 || length - 1 > data.remaining()) return null;
        byte[] bytes = new byte[length - 1];
        data.get(bytes);
        InputStream raw = new ByteArrayInputStream(bytes);
        return switch (compression) {
            case 1 -> new DataInputStream(new GZIPInputStream(raw));
            case 2 -> new DataInputStream(new InflaterInputStream(raw));
            case 3 -> new DataInputStream(raw);
            default -> null;
        };
    }

    /** A stream whose bytes are written (zlib) as the chunk's data when it is closed. */
    public DataOutputStream getChunkDataOutputStream(ChunkPos pos) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        return new DataOutputStream(new DeflaterOutputStream(buffer) {
            @Override
            public void close() throws IOException {
                super.close();
                RegionFile.this.write(pos, buffer.toByteArray(), (byte) 2);
            }
        });
    }

    private synchronized void write(ChunkPos pos, byte[] compressed, byte compression) throws IOException {
        int total = compressed.length + 5;
        int sectors = (total + SECTOR_BYTES - 1) / SECTOR_BYTES;
        if (sectors > 255) throw new IOException("Chunk " + pos + " is too large for a region sector run");
        // New data is always appended after the file's last sector, so a rewritten chunk's old
        // sectors are never freed or reused, unlike Minecraft, which tracks used sectors and
        // reuses free ones.
        int start = Math.max(HEADER_SECTORS, (int) ((file.size() + SECTOR_BYTES - 1) / SECTOR_BYTES));
        ByteBuffer data = ByteBuffer.allocate(sectors * SECTOR_BYTES);
        data.putInt(compressed.length + 1);
        data.put(compression);
        data.put(compressed);
        data.position(0);
        file.write(data, (long) start * SECTOR_BYTES);
        int i = index(pos);
        offsets.put(i, start << 8 | sectors);
        timestamps.put(i, (int) (System.currentTimeMillis() / 1000L));
        header.position(0);
        file.write(header, 0L);
        header.position(0);
    }

    public void flush() throws IOException {
        file.force(true);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
