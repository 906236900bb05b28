/*
 * Turns an image or schematic reference into a texture id at once and fills that texture in later
 * in the background. getOrDownload hashes the reference into a fixed id and registers a
 * placeholder texture on the client thread. A worker thread then fetches the data over HTTP, a
 * file URL or a local path, renders .nbt schematics to a PNG, and writes the result to a disk
 * cache. A second client-thread task decodes the cached PNG, records its aspect ratio and
 * registers the real texture. The maps are concurrent because both threads write to them.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.create_blueprinted.util.CreateSchematicExporter;

public class WebImageManager {
    /**
     * Remembers the id handed out for each reference string, so repeat calls return at once and
     * start no second download.
     */
    private static final Map<String, ResourceLocation> URL_TO_LOC = new ConcurrentHashMap<>();
    /**
     * True from the first request until the decoded texture is registered; ids never requested
     * read as not loading.
     */
    private static final Map<ResourceLocation, Boolean> LOADING_STATUS = new ConcurrentHashMap<>();

    /**
     * Starts at class-load time and is set again after each successful texture registration.
     */
    public static long lastImageLoadTime = System.currentTimeMillis();

    /**
     * Width divided by height per id, filled by a finished download or lazily by getAspectRatio.
     */
    private static final Map<ResourceLocation, Float> ASPECT_RATIOS = new ConcurrentHashMap<>();
    private static final ResourceLocation FALLBACK_TEXTURE = ResourceLocation.withDefaultNamespace("textures/misc/unknown_pack.png");

    public static ResourceLocation getOrDownload(String urlString) {
        if (URL_TO_LOC.containsKey(urlString)) {
            return URL_TO_LOC.get(urlString);
        }

        // The id is derived from the full reference string, suffix included, so the same string
        // always maps to the same id and cache file.
        String hash = hashUrl(urlString);
        ResourceLocation loc = Brassworkscore.asResource(hash);

        URL_TO_LOC.put(urlString, loc);
        LOADING_STATUS.put(loc, true);

        // Queued on the client thread so a reference that is not yet loaded still resolves to a
        // drawable texture. The null check leaves any texture already registered under this id in
        // place.
        Minecraft.getInstance().execute(() -> {
            if (Minecraft.getInstance().getTextureManager().getTexture(loc) == null) {
                Minecraft.getInstance().getTextureManager().register(loc, new SimpleTexture(FALLBACK_TEXTURE));
            }
        });

        CompletableFuture.runAsync(() -> {
            try {
                Path cacheDir = FMLPaths.CONFIGDIR.get().resolve("brassworkscore/image_cache");
                Files.createDirectories(cacheDir);
                Path cachedFile = cacheDir.resolve(hash + ".png");

                // The cache is keyed only by the hash, so an existing file is reused without
                // fetching again. Left and right schematic views hash differently and get separate
                // files.
                if (!Files.exists(cachedFile)) {
                    String fetchUrl = urlString;
                    String orientation = "right";

                    String lowerUrl = urlString.toLowerCase();
                    // The suffix is cut back to ".nbt" before fetching: "a.nbtleft" minus 4
                    // characters gives "a.nbt", and "a.nbtright" minus 5 gives "a.nbt".
                    if (lowerUrl.endsWith(".nbtleft")) {
                        fetchUrl = urlString.substring(0, urlString.length() - 4);
                        orientation = "left";
                    } else if (lowerUrl.endsWith(".nbtright")) {
                        fetchUrl = urlString.substring(0, urlString.length() - 5);
                        orientation = "right";
                    }

                    final InputStream in;
                    // URL schemes go through URLConnection with 5-second connect and read
                    // timeouts. Anything else is a file path, tried as given and then relative to
                    // the game directory.
                    if (fetchUrl.startsWith("http://") || fetchUrl.startsWith("https://") || fetchUrl.startsWith("file:/")) {
                        URLConnection connection = new URL(fetchUrl).openConnection();
                        if (connection instanceof HttpURLConnection httpConn) {
                            httpConn.setRequestProperty("User-Agent", "BrassworksCore/1.0");
                        }
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        in = connection.getInputStream();
                    } else {
                        File f = new File(fetchUrl);
                        if (!f.exists()) {
                            f = new File(Minecraft.getInstance().gameDirectory, fetchUrl);
                        }
                        in = new FileInputStream(f);
                    }

                    try (InputStream stream = in) {
                        // The check runs on the lowercased original, so "Base.NBT" and
                        // "base.nbtLeft" are both treated as schematics.
                        if (lowerUrl.endsWith(".nbt") || lowerUrl.endsWith(".nbtleft") || lowerUrl.endsWith(".nbtright")) {
                            CompoundTag tag = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
                            // Renders at 256 in the chosen orientation; join blocks this worker
                            // thread until the image is ready.
                            NativeImage renderedImage = CreateSchematicExporter.renderSchematicImage(tag, 256, orientation).join();
                            renderedImage.writeToFile(cachedFile.toFile());
                            renderedImage.close();
                        } else {
                            // Copying to a .tmp file and then moving it means the cache file
                            // appears only once it is complete, since the existence check above
                            // would otherwise accept a half-written file.
                            Path tmpFile = cacheDir.resolve(hash + ".png.tmp");
                            Files.copy(in, tmpFile, StandardCopyOption.REPLACE_EXISTING);
                            Files.move(tmpFile, cachedFile, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }

                // Decoding and texture registration run on the client thread, replacing the
                // placeholder under the same id.
                Minecraft.getInstance().execute(() -> {
                    try (InputStream imageStream = new FileInputStream(cachedFile.toFile())) {
                        NativeImage image = NativeImage.read(imageStream);

                        // For example, a 512x256 image gives 2.0.
                        float ratio = (float)image.getWidth() / image.getHeight();
                        ASPECT_RATIOS.put(loc, ratio);

                        DynamicTexture texture = new DynamicTexture(image);
                        Minecraft.getInstance().getTextureManager().register(loc, texture);

                        LOADING_STATUS.put(loc, false);
                        lastImageLoadTime = System.currentTimeMillis();
                    } catch (Exception ex) {
                        // Removes the unreadable cache file so a later fetch does not reuse it.
                        System.err.println("Brassworks: Failed to read cached image " + cachedFile);
                        try { Files.deleteIfExists(cachedFile); } catch (Exception ignored) {}
                    }
                });
            } catch (Exception e) {
                System.err.println("Brassworks: Failed to fetch online image or schematic " + urlString);
                e.printStackTrace();
            }
        });

        return loc;
    }

    public static boolean isLoading(ResourceLocation loc) {
        return LOADING_STATUS.getOrDefault(loc, false);
    }

    public static float getAspectRatio(ResourceLocation loc) {
        if (ASPECT_RATIOS.containsKey(loc)) return ASPECT_RATIOS.get(loc);
        // The square ratio is not cached here, so the real ratio can be stored once the download
        // completes.
        if (isLoading(loc)) return 1.0f; // Return a square fallback ratio while actively downloading in the background

        float ratio = 1.0f;
        try {
            // Ids that never came through getOrDownload are read from the resource manager. If
            // that fails, 1.0 is used, and it is cached as well, so the resource is read at most
            // once.
            Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(loc);
            if (resource.isPresent()) {
                try (InputStream in = resource.get().open()) {
                    NativeImage img = NativeImage.read(in);
                    ratio = (float)img.getWidth() / img.getHeight();
                }
            }
        } catch (Exception ignored) {}

        ASPECT_RATIOS.put(loc, ratio);

        return ratio;
    }

    /**
     * Hex-encodes the MD5 digest, two characters per byte, with a leading zero for small bytes:
     * 0x0a becomes "0a", so the result is always 32 characters. If the digest fails, it falls back
     * to the hex of String.hashCode.
     */
    private static String hashUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hashBytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
