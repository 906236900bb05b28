/*
 * Handles crash reports on the client. It finds the newest file in the game's crash-reports
 * folder, uploads its text, and posts a JSON block of machine details that carries the returned
 * log address. It then records the file's name so the file is not reported again. A tracker,
 * loaded lazily from a JSON file under config and saved after each change, holds the processed
 * names and the always-send choice. Every public method that reads the tracker calls loadTracker
 * first, and processCrashReport marks the file only after every upload step succeeds.
 */
package net.elnerex.brassworkscore.content.crashservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.GlUtil;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;

@OnlyIn(Dist.CLIENT)
public class CrashReportManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path TRACKER_FILE = Path.of("config/brassworkscore/crash_tracker.json");
    private static final String CUSTOM_API = "https://crash-api.example/crash/report";

    /**
     * Cached tracker: null until the first loadTracker call, then kept for the rest of the
     * session.
     */
    private static TrackerData data;

    private static class TrackerData {
        List<String> processedLogs = new ArrayList<>();
        boolean alwaysSend = false;
    }

    /**
     * Loads at most once. A missing file, a read error or a parse failure all leave a fresh
     * default tracker, and errors are only logged.
     */
    private static void loadTracker() {
        if (data != null) return;
        try {
            if (Files.exists(TRACKER_FILE)) {
                try (Reader reader = Files.newBufferedReader(TRACKER_FILE)) {
                    data = GSON.fromJson(reader, TrackerData.class);
                }
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to load crash tracker", e);
        }
        // Gson returns null for an empty file, so this covers that case as well as a failed read.
        if (data == null) data = new TrackerData();
    }

    /**
     * Overwrites the whole file with the current tracker. On failure the error is logged and the
     * in-memory change is kept.
     */
    private static void saveTracker() {
        try {
            Files.createDirectories(TRACKER_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(TRACKER_FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to save crash tracker", e);
        }
    }

    /**
     * Returns null when the folder is missing or holds no .txt or .log files. Otherwise it returns
     * the file with the latest modification time: of files modified at 10 and 20, the one at 20.
     */
    public static File getLatestCrashReport() {
        File crashDir = new File(Minecraft.getInstance().gameDirectory, "crash-reports");
        if (!crashDir.exists() || !crashDir.isDirectory()) return null;

        File[] files = crashDir.listFiles((dir, name) -> name.endsWith(".txt") || name.endsWith(".log"));

        if (files == null || files.length == 0) return null;

        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return files[0];
    }

    public static boolean hasPendingCrash() {
        loadTracker();
        File latest = getLatestCrashReport();
        if (latest == null) return false;

        // Only names are compared, so a new report that reuses a processed name counts as already
        // handled.
        return !data.processedLogs.contains(latest.getName());
    }

    public static boolean isAlwaysSend() {
        loadTracker();
        return data.alwaysSend;
    }

    public static void setAlwaysSend(boolean always) {
        loadTracker();
        data.alwaysSend = always;
        saveTracker();
    }

    /**
     * Each name is added once; a duplicate neither grows the list nor triggers a save.
     */
    public static void markAsProcessed(File file) {
        loadTracker();
        if (!data.processedLogs.contains(file.getName())) {
            data.processedLogs.add(file.getName());
            saveTracker();
        }
    }

    /**
     * On the render thread GlUtil.getRenderer is called directly. From any other thread the call
     * is submitted to the game's executor and the caller blocks until it runs. Any exception
     * yields a fixed placeholder string.
     */
    private static String getGpuRendererSafe() {
        try {
            if (RenderSystem.isOnRenderThread()) {
                return GlUtil.getRenderer();
            } else {
                return CompletableFuture.supplyAsync(GlUtil::getRenderer, Minecraft.getInstance())
                        .join();
            }
        } catch (Exception e) {
            return "Unknown (Error fetching)";
        }
    }

    public static JsonObject createPayload(String logUrl) {
        JsonObject payload = new JsonObject();
        // Seconds since the epoch, from integer division of the millisecond clock.
        payload.addProperty("timestamp", System.currentTimeMillis() / 1000L);

        payload.addProperty("playername", Minecraft.getInstance().getUser().getName());

        payload.addProperty("log_url", logUrl);
        payload.addProperty("os", System.getProperty("os.name"));
        // maxMemory is in bytes; dividing by 1048576 gives whole megabytes, so 4294967296 bytes
        // becomes 4096.
        payload.addProperty("allocated_ram_mb", Runtime.getRuntime().maxMemory() / 1048576);
        payload.addProperty("cpu", getCpuInfo());
        payload.addProperty("gpu", getGpuRendererSafe());

        return payload;
    }

    /**
     * Runs on the common fork-join pool. Each request is joined, so reading, uploading, posting
     * and marking happen in order. Any failure is logged, completes the returned future
     * exceptionally and leaves the file unmarked.
     */
    public static CompletableFuture<String> processCrashReport(File crashFile) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                Brassworkscore.LOGGER.info("Starting crash report upload for: " + crashFile.getName());
                String logContent = Files.readString(crashFile.toPath());

                String mclogsUrl = uploadToMclogs(logContent);
                Brassworkscore.LOGGER.info("Uploaded to mclo.gs: " + mclogsUrl);

                JsonObject payload = createPayload(mclogsUrl);
                sendToCustomApi(payload);

                markAsProcessed(crashFile);
                return mclogsUrl;

            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Failed to process crash report", e);
                throw new RuntimeException(e);
            }
        });
    }

    private static String uploadToMclogs(String content) {
       // Blocks this worker until the request completes; the string it yields is used as the log
       // address.
       return ApiHelper.executeAsync(ApiEndpoints.uploadCrashLog(content)).join();
    }

    private static void sendToCustomApi(JsonObject jsonPayload) {
        ApiHelper.executeAsync(ApiEndpoints.sendCustomCrashReport(jsonPayload)).join();
    }

    /**
     * Tries the PROCESSOR_IDENTIFIER environment variable, then the first "model name" line of
     * /proc/cpuinfo, then a core count such as "Unknown CPU (8 cores)".
     */
    private static String getCpuInfo() {
        try {
            String env = System.getenv("PROCESSOR_IDENTIFIER");
            if (env != null) return env.trim();
            File cpuInfo = new File("/proc/cpuinfo");
            if (cpuInfo.exists()) {
                try (Stream<String> lines = Files.lines(cpuInfo.toPath())) {
                    // A matching line without a colon makes split(":")[1] throw, and the catch
                    // then falls through to the core-count string.
                    return lines.filter(l -> l.startsWith("model name"))
                            .findFirst()
                            .map(l -> l.split(":")[1].trim())
                            .orElse("Unknown Linux CPU");
                }
            }
        } catch (Exception ignored) {}

        return "Unknown CPU (" + Runtime.getRuntime().availableProcessors() + " cores)";
    }
}
