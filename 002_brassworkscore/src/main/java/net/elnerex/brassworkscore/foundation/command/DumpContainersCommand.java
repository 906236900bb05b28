/*
 * Registers operator commands under "brassworks" that read saved world data off the main thread
 * and write pretty-printed JSON reports to the game directory. The player dump reads every .dat
 * file in the player data folder, turns inventory, ender chest and curios tags into JSON, sorts by
 * resolved name and writes server_player_dump.json. The container dump first counts region files
 * per dimension, then reads every stored chunk's block entities in parallel and keeps those whose
 * id is requested or is a configured vault id, converting each through extractContainerData into
 * server_container_dump.json. Parallel workers share concurrent queues and atomic counters, and
 * chat messages sent from background tasks are handed back through server.execute so they run on
 * the server thread.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.logging.LogUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraft.world.level.chunk.storage.RegionStorageInfo;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

import org.slf4j.Logger;

public class DumpContainersCommand {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Two seconds in milliseconds; the container dump sends at most about one progress message per
     * interval, plus one for the last file.
     */
    private static final long PROGRESS_REPORT_INTERVAL_MS = Duration.ofSeconds(2).toMillis();
    /**
     * A single shared Gson instance serves both dumps; Gson is thread-safe, and pretty printing
     * makes the output files indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Running "containers" with no argument passes the literal "config", which dumpContainers
        // treats as "use the configured id list", so typing "config" as the argument does the
        // same. Each leaf subcommand requires permission level 2.
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("dumpserver")
                        // /brassworks dumpserver containers [ids]
                        .then(Commands.literal("containers")
                                .requires(s -> s.hasPermission(2))
                                .executes(ctx -> dumpContainers(ctx.getSource(), "config"))
                                .then(Commands.argument("blockIds", StringArgumentType.greedyString())
                                        .executes(ctx -> dumpContainers(ctx.getSource(), StringArgumentType.getString(ctx, "blockIds")))
                                )
                        )
                        // /brassworks dumpserver players
                        .then(Commands.literal("players")
                                .requires(s -> s.hasPermission(2))
                                .executes(ctx -> dumpPlayers(ctx.getSource()))
                        )
                )
                // /brassworks dumprecipes
                .then(Commands.literal("dumprecipes")
                        .requires(s -> s.hasPermission(2))
                        .executes(ctx -> DumpRecipesServerCommand.dumpRecipes(ctx.getSource()))
                )
        );
    }

    /**
     * Returns as soon as the background task is queued; the result and any failure reach the
     * caller later as chat messages.
     */
    private static int dumpPlayers(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        source.sendSuccess(() -> Component.literal("Starting player data dump...").withStyle(ChatFormatting.YELLOW), true);

        // runAsync with no executor runs on the common fork-join pool, which the parallel stream
        // below also uses.
        CompletableFuture.runAsync(() -> {
            File playerDataDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();
            // listFiles returns null when the folder is missing or cannot be read, and only names
            // ending in ".dat" are kept.
            File[] files = playerDataDir.listFiles((dir, name) -> name.endsWith(".dat"));

            // A missing folder and an empty folder produce the same failure message, and no file
            // is written.
            if (files == null || files.length == 0) {
                source.getServer().execute(() -> source.sendFailure(Component.literal("No player data files found.")));
                return;
            }

            // Player files are processed in parallel; results are collected in a concurrent queue.
            Queue<JsonObject> allPlayers = new ConcurrentLinkedQueue<>();
            // Counts only players whose file was fully converted; files that fail to read or have
            // a non-UUID name are skipped and not counted, so the final total can be lower than
            // the number of files.
            AtomicInteger processedCount = new AtomicInteger(0);
            int totalFiles = files.length;

            Arrays.stream(files).parallel().forEach(file -> {
                try {
                    // Read player data
                    CompoundTag playerData;
                    try (FileInputStream fis = new FileInputStream(file)) {
                        // Player files are gzip-compressed NBT; unlimitedHeap places no size limit
                        // on what is read.
                        playerData = NbtIo.readCompressed(fis, NbtAccounter.unlimitedHeap());
                    } catch (Exception e) {
                        LOGGER.error("Failed to read player data for file: " + file.getName(), e);
                        return;
                    }
                    // The UUID comes from the file name, e.g.
                    // "123e4567-e89b-12d3-a456-426614174000.dat" becomes
                    // "123e4567-e89b-12d3-a456-426614174000".
                    String uuidString = file.getName().replace(".dat", "");
                    UUID uuid;
                    try {
                        uuid = UUID.fromString(uuidString);
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("Skipping file with invalid UUID format: " + file.getName());
                        return;
                    }
                    
                    // Resolve name
                    String name = "Unknown";
                    // Names come from the server's profile cache; players missing from it stay
                    // "Unknown", and those entries sort together.
                    Optional<GameProfile> profile = server.getProfileCache().get(uuid);
                    if (profile.isPresent()) {
                        name = profile.get().getName();
                    }

                    JsonObject playerObj = new JsonObject();
                    playerObj.addProperty("name", name);
                    playerObj.addProperty("uuid", uuidString);

                    // Parse Inventory
                    if (playerData.contains("Inventory", Tag.TAG_LIST)) {
                        ListTag inventory = playerData.getList("Inventory", Tag.TAG_COMPOUND);
                        playerObj.add("inventory", parseItemList(inventory));
                    } else {
                        playerObj.add("inventory", new JsonArray());
                    }

                    // Parse Ender Chest
                    if (playerData.contains("EnderItems", Tag.TAG_LIST)) {
                        ListTag enderItems = playerData.getList("EnderItems", Tag.TAG_COMPOUND);
                        playerObj.add("ender_chest", parseItemList(enderItems));
                    } else {
                        playerObj.add("ender_chest", new JsonArray());
                    }

                    // Parse Curios (if present)
                    if (playerData.contains("ForgeCaps", Tag.TAG_COMPOUND)) {
                        CompoundTag caps = playerData.getCompound("ForgeCaps");
                        if (caps.contains("curios:inventory")) {
                            // A compound tag is converted generically; a list tag is parsed as an item list.
                            Tag curiosTag = caps.get("curios:inventory");
                            if (curiosTag instanceof CompoundTag ct) {
                                playerObj.add("curios", convertTagToJson(ct));
                            } else if (curiosTag instanceof ListTag lt) {
                                playerObj.add("curios", parseItemList(lt));
                            }
                        }
                    }

                    // Reached only after every step above succeeded for this file.
                    allPlayers.add(playerObj);
                    processedCount.incrementAndGet();
                } catch (Exception e) {
                    LOGGER.error("Failed to read player data for file: " + file.getName(), e);
                }
            });

            // Write to file
            List<JsonObject> sortedPlayers = new ArrayList<>(allPlayers);
            // Sorted by name because the queue order depends on which parallel worker finished
            // first; List.sort is stable, so players with equal names keep that arbitrary queue
            // order.
            sortedPlayers.sort(Comparator.comparing(o -> o.get("name").getAsString()));
            
            JsonArray finalJsonArray = new JsonArray();
            sortedPlayers.forEach(finalJsonArray::add);

            // A fixed name in the game directory, so each run replaces the previous dump.
            Path dumpFile = FMLPaths.GAMEDIR.get().resolve("server_player_dump.json");
            try (FileWriter writer = new FileWriter(dumpFile.toFile())) {
                GSON.toJson(finalJsonArray, writer);
            } catch (IOException e) {
                LOGGER.error("Failed to write player dump file", e);
                // After a write failure no success message is sent.
                source.getServer().execute(() -> source.sendFailure(Component.literal("Player dump failed to write file.")));
                return;
            }

            // The message is built on the server thread; clicking the underlined file name asks
            // the client to open the absolute path.
            source.getServer().execute(() -> {
                MutableComponent successMessage = Component.literal("Player dump complete! Processed " + processedCount.get() + " players. Saved to ");
                MutableComponent fileComponent = Component.literal(dumpFile.getFileName().toString())
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.GREEN)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, dumpFile.toAbsolutePath().toString()))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open file")))
                        );
                successMessage.append(fileComponent);
                source.sendSuccess(() -> successMessage, true);
            });
        });

        return 1;
    }

    /**
     * Flattens each compound in the list into a JSON object with only the keys present: slot, id,
     * count (the lowercase "count" is preferred over legacy "Count"), and "nbt" as the SNBT text
     * of "components" or, failing that, the legacy "tag".
     */
    private static JsonArray parseItemList(ListTag listTag) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag itemTag = listTag.getCompound(i);
            JsonObject itemObj = new JsonObject();
            
            // Common tags
            if (itemTag.contains("Slot")) itemObj.addProperty("slot", itemTag.getByte("Slot"));
            if (itemTag.contains("id")) itemObj.addProperty("id", itemTag.getString("id"));
            if (itemTag.contains("count")) itemObj.addProperty("count", itemTag.getByte("count"));
            else if (itemTag.contains("Count")) itemObj.addProperty("count", itemTag.getByte("Count")); // Old format
            
            // NBT stuff (components or tag)
            if (itemTag.contains("components")) {
                itemObj.addProperty("nbt", itemTag.get("components").toString());
            } else if (itemTag.contains("tag")) {
                itemObj.addProperty("nbt", itemTag.get("tag").toString());
            }
            
            array.add(itemObj);
        }
        return array;
    }
    
    /**
     * Recursively maps compounds to JSON objects and lists to arrays; every other tag, numbers and
     * array tags included, becomes a JSON string via getAsString, so an int tag 5 becomes "5".
     */
    private static JsonElement convertTagToJson(Tag tag) {
        if (tag instanceof CompoundTag ct) {
            JsonObject obj = new JsonObject();
            for (String key : ct.getAllKeys()) {
                obj.add(key, convertTagToJson(ct.get(key)));
            }
            return obj;
        } else if (tag instanceof ListTag lt) {
            JsonArray arr = new JsonArray();
            for (Tag t : lt) {
                arr.add(convertTagToJson(t));
            }
            return arr;
        } else {
            return new JsonPrimitive(tag.getAsString());
        }
    }

    /**
     * Works out the target block entity ids on the calling thread, then hands the scan to a
     * background task and returns 1 at once.
     */
    private static int dumpContainers(CommandSourceStack source, String blockIdsInput) {
        MinecraftServer server = source.getServer();
        String worldName = server.getWorldData().getLevelName();
        Set<String> targetIds;
        
        // "config" matches case-insensitively after trimming, so " Config " also loads the
        // configured list.
        if (blockIdsInput.trim().equalsIgnoreCase("config")) {
            List<? extends String> configList = ServerConfig.CONTAINER_DUMP_BLOCK_IDS.get();
            targetIds = new HashSet<>(configList);
        } else {
            // Entries are split on commas and trimmed, and ids without a namespace get
            // "minecraft:"; e.g. "chest, create:depot" becomes {"minecraft:chest",
            // "create:depot"}.
            targetIds = Arrays.stream(blockIdsInput.split(","))
                    .map(String::trim)
                    .map(s -> s.contains(":") ? s : "minecraft:" + s)
                    .collect(Collectors.toSet());
        }
        
        final Set<String> finalTargetIds = targetIds;
        // Vault ids are read before the task starts and are always matched in addition to the
        // target ids, even when ids were typed explicitly.
        final Set<String> vaultIds = new HashSet<>(ServerConfig.VAULT_BLOCK_IDS.get());

        source.sendSuccess(() -> Component.literal("Starting high-performance async container dump for: " + finalTargetIds).withStyle(ChatFormatting.YELLOW), true);

        CompletableFuture.runAsync(() -> {
            Queue<JsonObject> allResults = new ConcurrentLinkedQueue<>();
            AtomicInteger totalFound = new AtomicInteger(0);
            AtomicInteger chunksScanned = new AtomicInteger(0);
            AtomicLong filesProcessed = new AtomicLong(0);
            // Written only during the counting pass and copied to finalTotalFiles before the
            // parallel phase, so it needs no atomic type.
            long totalFiles = 0;
            // Starts at launch time, so the first throttled progress report comes at least two
            // seconds in.
            AtomicLong lastReportTime = new AtomicLong(System.currentTimeMillis());

            List<DimensionRegion> regionsToScan = new ArrayList<>();
            // Dimensions with no region folder on disk are left out of both the count and the
            // scan.
            for (ServerLevel level : server.getAllLevels()) {
                Path regionDir = getDimensionRegionDir(server, level);
                if (Files.exists(regionDir)) {
                    regionsToScan.add(new DimensionRegion(level.dimension(), regionDir));
                }
            }

            try {
                for (DimensionRegion dimRegion : regionsToScan) {
                    // The count is only the progress denominator, but an I/O error listing any
                    // dimension aborts the whole dump before scanning.
                    try (Stream<Path> files = Files.list(dimRegion.path)) {
                        totalFiles += files.filter(p -> p.toString().endsWith(".mca")).count();
                    }
                }
            } catch (IOException e) {
                LOGGER.error("Failed to count region files.", e);
                source.getServer().execute(() -> source.sendFailure(Component.literal("Dump failed: Error counting region files.")));
                return;
            }
            
            final long finalTotalFiles = totalFiles;
            source.getServer().execute(() -> source.sendSuccess(() -> Component.literal("Scanning " + finalTotalFiles + " region files..."), false));

            // Process all regions in parallel
            regionsToScan.parallelStream().forEach(dimRegion -> {
                try (Stream<Path> files = Files.list(dimRegion.path)) {
                    files.filter(p -> p.toString().endsWith(".mca"))
                         .parallel()
                         .forEach(mcaPath -> {
                             RegionStorageInfo info = new RegionStorageInfo(worldName, dimRegion.dimension, "chunk");
                             // Region files are opened straight from disk, apart from the server's
                             // live chunk storage, so only data already saved to disk appears; the
                             // last argument is the sync flag.
                             try (RegionFile regionFile = new RegionFile(info, mcaPath, dimRegion.path, true)) {
                                 // A region holds 32 by 32 chunks, and these are local coordinates
                                 // inside the region, which RegionFile uses to find the chunk
                                 // slot.
                                 for (int x = 0; x < 32; ++x) {
                                     for (int z = 0; z < 32; ++z) {
                                         if (regionFile.hasChunk(new ChunkPos(x, z))) {
                                             // Counted as soon as the chunk exists, even if
                                             // reading it fails below.
                                             chunksScanned.incrementAndGet();
                                             try (DataInputStream stream = regionFile.getChunkDataInputStream(new ChunkPos(x, z))) {
                                                 // A null stream means no readable data for this
                                                 // chunk, which is skipped without error.
                                                 if (stream != null) {
                                                     CompoundTag chunkData = NbtIo.read(stream);
                                                     // Saved chunks keep their block entities in the
                                                     // "block_entities" list; each entry holds its own id
                                                     // and x, y, z.
                                                     if (chunkData.contains("block_entities", Tag.TAG_LIST)) {
                                                         ListTag blockEntities = chunkData.getList("block_entities", Tag.TAG_COMPOUND);
                                                         for (int i = 0; i < blockEntities.size(); i++) {
                                                             CompoundTag beTag = blockEntities.getCompound(i);
                                                             String id = beTag.getString("id");
                                                             if (finalTargetIds.contains(id) || vaultIds.contains(id)) {
                                                                 // The dimension is labelled by its id, e.g.
                                                                 // "minecraft:overworld".
                                                                 JsonObject entry = extractContainerData(beTag, id, dimRegion.dimension.location().toString(), vaultIds);
                                                                 // null only for vaults without items, which are left
                                                                 // out of the results and the found count.
                                                                 if (entry != null) {
                                                                     allResults.add(entry);
                                                                     totalFound.incrementAndGet();
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }
                                             } catch (Exception e) {
                                                 // Ignore errors for individual chunks
                                             }
                                         }
                                     }
                                 }
                             } catch (Exception e) {
                                 LOGGER.error("Failed to read region file: " + mcaPath, e);
                             }

                             // Counted after every file, including region files that failed to
                             // open, so progress can reach 100%.
                             long processedCount = filesProcessed.incrementAndGet();
                             long now = System.currentTimeMillis();
                             // A report goes out for the last file, or when more than the interval
                             // has passed; the compareAndSet moves the timestamp forward so later
                             // files wait for the next interval.
                             if (processedCount == finalTotalFiles || (now - lastReportTime.get() > PROGRESS_REPORT_INTERVAL_MS && lastReportTime.compareAndSet(lastReportTime.get(), now))) {
                                 // Integer percent, e.g. 37 of 150 files gives 3700 / 150 = 24.
                                 int percent = (int) (processedCount * 100 / finalTotalFiles);
                                 Component progressMsg = Component.literal("Progress: " + percent + "% (" + processedCount + " / " + finalTotalFiles + " files, " + totalFound.get() + " containers found)");
                                 // Each send styles a copy, so the shared message object is never
                                 // changed.
                                 source.getServer().execute(() -> source.sendSuccess(() -> progressMsg.copy().withStyle(ChatFormatting.AQUA), false));
                             }
                         });
                } catch (IOException e) {
                    LOGGER.error("Failed to list region directory: " + dimRegion.path, e);
                }
            });

            // The results are not sorted, so entry order follows worker completion and can differ
            // between runs.
            JsonArray finalJsonArray = new JsonArray();
            allResults.forEach(finalJsonArray::add);

            Path dumpFile = FMLPaths.GAMEDIR.get().resolve("server_container_dump.json");
            // Overwrites the previous dump of the same name on each run.
            try (FileWriter writer = new FileWriter(dumpFile.toFile())) {
                GSON.toJson(finalJsonArray, writer);
            } catch (IOException e) {
                LOGGER.error("Failed to write dump file", e);
                source.getServer().execute(() -> source.sendFailure(Component.literal("Dump failed to write file.")));
                return;
            }

            int count = totalFound.get();
            int scanned = chunksScanned.get();
            source.getServer().execute(() -> {
                MutableComponent successMessage = Component.literal("Dump complete! Found " + count + " containers in " + scanned + " chunks. Saved to ");
                MutableComponent fileComponent = Component.literal(dumpFile.getFileName().toString())
                        .withStyle(Style.EMPTY
                                .withColor(ChatFormatting.GREEN)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, dumpFile.toAbsolutePath().toString()))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open file")))
                        );
                successMessage.append(fileComponent);
                source.sendSuccess(() -> successMessage, true);
            });
        });

        return 1;
    }

    /**
     * Finds an item list by trying the nested "Inventory" compound's "Items" or "items", then
     * top-level "Items", "inventory", "Inventory" and "real_items" lists; the first match wins.
     * Returns null only for a vault with no items; every other block entity yields an entry, with
     * an empty items value if no list was found.
     */
    private static JsonObject extractContainerData(CompoundTag beTag, String id, String dimensionId, Set<String> vaultIds) {
        ListTag itemsList = null;
        boolean isVault = vaultIds.contains(id);

        if (beTag.contains("Inventory", Tag.TAG_COMPOUND)) {
            CompoundTag invTag = beTag.getCompound("Inventory");
            if (invTag.contains("Items", Tag.TAG_LIST)) itemsList = invTag.getList("Items", Tag.TAG_COMPOUND);
            else if (invTag.contains("items", Tag.TAG_LIST)) itemsList = invTag.getList("items", Tag.TAG_COMPOUND);
        }
        if (itemsList == null) {
            if (beTag.contains("Items", Tag.TAG_LIST)) itemsList = beTag.getList("Items", Tag.TAG_COMPOUND);
            else if (beTag.contains("inventory", Tag.TAG_LIST)) itemsList = beTag.getList("inventory", Tag.TAG_COMPOUND);
            else if (beTag.contains("Inventory", Tag.TAG_LIST)) itemsList = beTag.getList("Inventory", Tag.TAG_COMPOUND);
            else if (beTag.contains("real_items", Tag.TAG_LIST)) itemsList = beTag.getList("real_items", Tag.TAG_COMPOUND);
        }

        // Filter empty vaults
        if (isVault && (itemsList == null || itemsList.isEmpty())) {
            return null;
        }

        // True whenever the block entity still carries a LootTable string, whatever its items.
        boolean isDungeon = beTag.contains("LootTable", Tag.TAG_STRING);

        JsonObject entry = new JsonObject();
        entry.addProperty("dimension", dimensionId);
        entry.addProperty("id", id);
        // Coordinates come from the block entity's own tag; missing keys read as 0.
        entry.addProperty("x", beTag.getInt("x"));
        entry.addProperty("y", beTag.getInt("y"));
        entry.addProperty("z", beTag.getInt("z"));
        entry.addProperty("is_dungeon", isDungeon);
        
        // Only vault entries carry "is_vault"; other entries have no such key at all.
        if (isVault) {
            entry.addProperty("is_vault", true);
        }

        if (itemsList != null) {
            // Vaults give an array of totals per item, while other containers give an object keyed
            // by slot.
            if (isVault) {
                // Aggregate vault items by NBT + ID
                Map<String, AggregatedItem> aggregatedItems = new HashMap<>();
                
                for (int k = 0; k < itemsList.size(); ++k) {
                    CompoundTag itemTag = itemsList.getCompound(k);
                    // Stacks without a string id are skipped in both branches.
                    if (itemTag.contains("id", Tag.TAG_STRING)) {
                        String itemId = itemTag.getString("id");
                        int count = 0;
                        // getInt reads any numeric tag, so byte counts in the legacy format work
                        // too.
                        if (itemTag.contains("count")) count = itemTag.getInt("count");
                        else if (itemTag.contains("Count")) count = itemTag.getInt("Count");
                        
                        String nbt = "";
                        if (itemTag.contains("components")) nbt = itemTag.get("components").toString();
                        else if (itemTag.contains("tag")) nbt = itemTag.get("tag").toString();
                        
                        String finalNbt = nbt;
                        // The id plus SNBT text groups identical stacks; e.g. two
                        // "minecraft:iron_ingot" stacks of 64 and 30 with no components share the
                        // key "minecraft:iron_ingot|" and become one entry with count 94.
                        String uniqueKey = itemId + "|" + finalNbt;
                        aggregatedItems.computeIfAbsent(uniqueKey, key -> new AggregatedItem(itemId, finalNbt)).addCount(count);
                    }
                }
                
                JsonArray vaultItemsArray = new JsonArray();
                // HashMap iteration order, so the vault item order is unspecified.
                for (AggregatedItem agg : aggregatedItems.values()) {
                    JsonObject itemObj = new JsonObject();
                    itemObj.addProperty("id", agg.id);
                    itemObj.addProperty("count", agg.totalCount);
                    // Stacks without components or tag get no "nbt" key.
                    if (!agg.nbt.isEmpty()) itemObj.addProperty("nbt", agg.nbt);
                    vaultItemsArray.add(itemObj);
                }
                entry.add("items", vaultItemsArray);
                
            } else {
                // Regular container
                JsonObject itemsObject = new JsonObject();
                for (int k = 0; k < itemsList.size(); ++k) {
                    CompoundTag itemTag = itemsList.getCompound(k);
                    if (itemTag.contains("id", Tag.TAG_STRING)) {
                        String itemId = itemTag.getString("id");
                        int slot = -1;

                        if (itemTag.contains("Slot", Tag.TAG_BYTE)) {
                            // Byte slots are read unsigned, so a stored byte of -1 becomes slot
                            // 255.
                            slot = itemTag.getByte("Slot") & 255;
                        } else if (itemTag.contains("Slot", Tag.TAG_INT)) {
                            slot = itemTag.getInt("Slot");
                        } else if (itemTag.contains("Slot", Tag.TAG_SHORT)) {
                            slot = itemTag.getShort("Slot");
                        }

                        // Stacks with no Slot tag, or any other Slot type, are left out of regular
                        // containers.
                        if (slot != -1) {
                            JsonObject itemDetail = new JsonObject();
                            itemDetail.addProperty("id", itemId);
                            
                            if (itemTag.contains("count")) {
                                itemDetail.addProperty("count", itemTag.getInt("count"));
                            } else if (itemTag.contains("Count")) {
                                itemDetail.addProperty("count", itemTag.getInt("Count"));
                            }

                            if (itemTag.contains("components")) {
                                itemDetail.addProperty("nbt", itemTag.get("components").toString());
                            } else if (itemTag.contains("tag")) {
                                itemDetail.addProperty("nbt", itemTag.get("tag").toString());
                            }

                            // The slot number as text is the key; a second stack with the same
                            // slot replaces the first.
                            itemsObject.add(String.valueOf(slot), itemDetail);
                        }
                    }
                }
                entry.add("items", itemsObject);
            }
        } else {
             // The empty value keeps the same JSON shape as the filled case for each kind.
             if (isVault) entry.add("items", new JsonArray()); // Empty array for vaults
             else entry.add("items", new JsonObject()); // Empty object for containers
        }
        return entry;
    }
    
    /**
     * Mutable running total for one id and SNBT pair; each instance lives only inside a single
     * extractContainerData call on one thread.
     */
    private static class AggregatedItem {
        final String id;
        final String nbt;
        int totalCount;
        
        AggregatedItem(String id, String nbt) {
            this.id = id;
            this.nbt = nbt;
            this.totalCount = 0;
        }
        
        void addCount(int count) {
            this.totalCount += count;
        }
    }

    /**
     * The world folder is the parent of level.dat; the overworld, nether and end use fixed
     * folders, and other dimensions use dimensions/<namespace>/<path>/region, e.g. "mymod:mining"
     * gives dimensions/mymod/mining/region. The == checks rely on ResourceKey instances being
     * interned.
     */
    private static Path getDimensionRegionDir(MinecraftServer server, ServerLevel level) {
        Path levelPath = server.getWorldPath(LevelResource.LEVEL_DATA_FILE).getParent();
        if (level.dimension() == ServerLevel.OVERWORLD) {
            return levelPath.resolve("region");
        } else if (level.dimension() == ServerLevel.NETHER) {
            return levelPath.resolve("DIM-1").resolve("region");
        } else if (level.dimension() == ServerLevel.END) {
            return levelPath.resolve("DIM1").resolve("region");
        } else {
            return levelPath.resolve("dimensions")
                    .resolve(level.dimension().location().getNamespace())
                    .resolve(level.dimension().location().getPath())
                    .resolve("region");
        }
    }

    /**
     * Pairs a dimension key with its region folder so workers can both label entries and build
     * RegionStorageInfo.
     */
    private record DimensionRegion(ResourceKey<Level> dimension, Path path) {}
}
