/*
 * Builds the market directory's shop listings by reading chunk data straight from the dimension's
 * region files on disk, not from loaded chunks. scanChunks collects the block entity tags of a
 * square of chunks into one cache keyed by position, then parses each table cloth entry from that
 * cache. The shop's network link is looked up in the same cache, so a link in a neighbouring chunk
 * or region file is still found. Stock comes from the link inventories saved in ShopStorageData
 * and restock time from ShopAnalyticsData. The finished list is handed to the directory in one
 * call.
 */
package net.elnerex.brassworkscore.content.shop.data;

import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.redstoneRequester.AutoRequestData;
import com.simibubi.create.content.logistics.tableCloth.TableClothBlock;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.createmod.catnip.codecs.CatnipCodecUtils;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraft.world.level.chunk.storage.RegionStorageInfo;
import net.minecraft.world.level.storage.LevelResource;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.opac.OpenPACHelper;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.content.shop.ShopListing;

public class ShopScanner {

    /**
     * Block entity type ids of every registered TableClothBlock, as strings. They are built from
     * the registries on the first call to getValidTableClothIds and never rebuilt after that.
     */
    private static Set<String> validTableClothBeIds = null;

    private static Set<String> getValidTableClothIds() {
        if (validTableClothBeIds == null) {
            validTableClothBeIds = BuiltInRegistries.BLOCK.stream()
                    .filter(block -> block instanceof TableClothBlock)
                    .map(block -> ((TableClothBlock) block).getBlockEntityType())
                    .filter(Objects::nonNull)
                    .map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey)
                    .filter(Objects::nonNull)
                    .map(ResourceLocation::toString)
                    .collect(Collectors.toSet());
        }
        return validTableClothBeIds;
    }

    /**
     * Covers (2*radius+1)^2 chunks around center; for example, radius 2 gives 25 chunks. With a
     * negative radius both loops are skipped, so the directory is updated with an empty list.
     */
    public static void scanChunks(ServerLevel level, ChunkPos center, int radius) {
        List<ShopListing> foundShops = new ArrayList<>();

        // 1. Load saved data
        MinecraftServer server = level.getServer();
        ShopStorageData stockData = ShopStorageData.load(server);
        ShopAnalyticsData analyticsData = ShopAnalyticsData.load(server);

        // 2. Identify all chunks we need to scan
        Set<ChunkPos> chunksToScan = new HashSet<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                chunksToScan.add(new ChunkPos(center.x + x, center.z + z));
            }
        }

        // 3. Group chunks by Region (r.x.z.mca file)
        Map<ChunkPos, List<ChunkPos>> regionGroups = new HashMap<>();
        // The arithmetic shift by 5 is floor division by 32, so negative chunks land in the right
        // region: chunk -1 gives region -1, whereas -1 / 32 would give 0.
        for (ChunkPos cp : chunksToScan) {
            // Bitwise convert Chunk X/Z to Region X/Z (Chunk / 32)
            ChunkPos regionPos = new ChunkPos(cp.x >> 5, cp.z >> 5);
            regionGroups.computeIfAbsent(regionPos, k -> new ArrayList<>()).add(cp);
        }

        Path regionDir = getDimensionRegionDir(server, level);

        // 4. Stream data from disk
        Map<BlockPos, CompoundTag> teCache = new HashMap<>();

        // Pass A: Gather all Block Entities (Links and Shops) from chunks
        for (Map.Entry<ChunkPos, List<ChunkPos>> entry : regionGroups.entrySet()) {
            ChunkPos regionPos = entry.getKey();
            List<ChunkPos> chunksInRegion = entry.getValue();

            String fileName = "r." + regionPos.x + "." + regionPos.z + ".mca";
            Path regionPath = regionDir.resolve(fileName);

            // A region file that does not exist has no saved chunks, so its whole group is skipped
            // without an error.
            if (!Files.exists(regionPath)) continue;

            collectTileEntities(level, regionPath, chunksInRegion, teCache);
        }

        // Pass B: Parse Shops (Now that we have all links in memory)
        Set<String> validIds = getValidTableClothIds();
        // Shops are parsed only after every region has been read, so a target block entity stored
        // in another chunk or region file is already in teCache when resolveNetworkId looks for
        // it.
        for (CompoundTag teTag : teCache.values()) {
            String id = teTag.getString("id");
            if (validIds.contains(id)) {
                parseTableCloth(level, teTag, teCache, stockData, analyticsData, foundShops);
            }
        }

        // 5. Update the Directory
        MarketDirectory.getInstance().updateListings(foundShops);
    }

    /**
     * Reads each requested chunk that exists in one region file and adds its block entity tags to
     * teCache under their saved x, y, z. A later tag with the same position replaces an earlier
     * one.
     */
    private static void collectTileEntities(ServerLevel level, Path regionPath, List<ChunkPos> chunks, Map<BlockPos, CompoundTag> teCache) {

        RegionStorageInfo info = new RegionStorageInfo(level.dimension().location().toString(), level.dimension(), "chunks");

        try (RegionFile regionFile = new RegionFile(info, regionPath, regionPath.getParent(), true)) {
            for (ChunkPos cp : chunks) {
                if (!regionFile.hasChunk(cp)) continue;

                // An IOException on one chunk is ignored so the rest of the region is still read;
                // a failure to open the region file itself is logged instead.
                try (DataInputStream stream = regionFile.getChunkDataInputStream(cp)) {
                    if (stream == null) continue;

                    CompoundTag chunkNbt = NbtIo.read(stream);

                    // Fall back to the legacy "Level" layout when no block entities are found
                    ListTag blockEntities = chunkNbt.getList("block_entities", Tag.TAG_COMPOUND);
                    // The older layout is used only when the modern list is empty and a "Level"
                    // compound is present, so a modern chunk with no block entities still yields
                    // an empty list.
                    if (blockEntities.isEmpty() && chunkNbt.contains("Level")) {
                        CompoundTag levelTag = chunkNbt.getCompound("Level");
                        blockEntities = levelTag.getList("TileEntities", Tag.TAG_COMPOUND);
                    }

                    for (Tag t : blockEntities) {
                        CompoundTag beTag = (CompoundTag) t;
                        int x = beTag.getInt("x");
                        int y = beTag.getInt("y");
                        int z = beTag.getInt("z");
                        teCache.put(new BlockPos(x, y, z), beTag);
                    }
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }

    /**
     * Turns one table cloth tag into a ShopListing. It returns without adding anything when
     * RequestData is missing or fails to decode, when the encoded request is empty, or when no
     * price item can be read.
     */
    private static void parseTableCloth(ServerLevel level, CompoundTag nbt, Map<BlockPos, CompoundTag> teCache, ShopStorageData stockData, ShopAnalyticsData analyticsData, List<ShopListing> results) {
        int x = nbt.getInt("x");
        int y = nbt.getInt("y");
        int z = nbt.getInt("z");
        BlockPos shopPos = new BlockPos(x, y, z);

        if (!nbt.contains("RequestData")) return;
        Tag requestTag = nbt.get("RequestData");

        AutoRequestData requestData = CatnipCodecUtils.decode(AutoRequestData.CODEC, level.registryAccess(), requestTag).orElse(null);
        if (requestData == null || requestData.encodedRequest().isEmpty()) return;

        // Each product keeps the count of its big stack; for example, a big stack of 200 items
        // becomes one ItemStack with count 200.
        List<ItemStack> productStacks = requestData.encodedRequest().stacks().stream()
                .map(bigStack -> bigStack.stack.copyWithCount(bigStack.count))
                .collect(Collectors.toList());

        // Get Price
        ItemStack priceStack = ItemStack.EMPTY;
        if (nbt.contains("Filter")) {
            priceStack = ItemStack.parseOptional(level.registryAccess(), nbt.getCompound("Filter"));

            // Use the filter amount as the price count
            if (!priceStack.isEmpty() && nbt.contains("FilterAmount")) {
                int amount = nbt.getInt("FilterAmount");
                // Only a positive FilterAmount replaces the count; zero or a negative value keeps
                // the count stored in the Filter tag.
                if (amount > 0) priceStack.setCount(amount);
            }
        }
        if (priceStack.isEmpty()) return;

        // Get Owner (Priority: 1. Recorded UUID, 2. Claim owner)
        UUID ownerId = nbt.hasUUID("OwnerUUID") ? nbt.getUUID("OwnerUUID") : null;

        if (ownerId == null) {
            ownerId = OpenPACHelper.getClaimOwner(level, shopPos);
        }

        // The name always comes from the claim lookup, even when ownerId was read from the tag, so
        // the name and the id can come from different sources.
        String ownerName = OpenPACHelper.getClaimOwnerName(level, shopPos);

        // Resolve Network
        BlockPos targetPos = requestData.targetOffset().offset(shopPos);
        // The target is the shop position plus the stored offset; for example, a shop at (10, 64,
        // 10) with offset (0, -1, 0) is linked through the block entity at (10, 63, 10).
        UUID networkId = resolveNetworkId(targetPos, teCache);

        // Calculate Stock
        int stockCount = 0;
        // A shop whose target has no frequency in the scanned area reports 0 stock.
        if (networkId != null) {
            stockCount = calculateNetworkStock(networkId, stockData, requestData.encodedRequest().stacks());
        }

        // Calculate last restock time
        long lastRestocked = analyticsData.updateAndGetRestockTime(shopPos, stockCount);

        // 6. Build Listing
        results.add(new ShopListing(
                ownerId,
                ownerName,
                productStacks,
                priceStack,
                stockCount,
                lastRestocked,
                shopPos
        ));
    }

    /**
     * Returns the frequency UUID of the cached target block entity. A top-level "Freq" is checked
     * first, then the first behaviour entry that has one. Returns null when the target lies
     * outside the scanned chunks or carries no frequency.
     */
    private static UUID resolveNetworkId(BlockPos targetPos, Map<BlockPos, CompoundTag> teCache) {
        CompoundTag targetTag = teCache.get(targetPos);
        if (targetTag == null) return null;

        // 1. Check for a top-level frequency UUID
        if (targetTag.contains("Freq")) {
            return targetTag.getUUID("Freq");
        }

        // 2. Check the Behaviours list
        if (targetTag.contains("Behaviours")) {
            ListTag behaviours = targetTag.getList("Behaviours", Tag.TAG_COMPOUND);
            for (Tag t : behaviours) {
                CompoundTag b = (CompoundTag) t;
                if (b.contains("Freq")) {
                    return b.getUUID("Freq");
                }
            }
        }
        return null;
    }

    /**
     * Returns how many complete sets of the request the network can fill. For each needed item,
     * the counts of matching item-and-component stacks across all links are summed and divided by
     * the needed count, and the smallest quotient wins. For example, needing 4 iron and 2 gold
     * with 10 iron and 3 gold stored gives 2 and 1, so 1. Entries with count 0 are skipped; if
     * none remain, the result is 0.
     */
    private static int calculateNetworkStock(UUID networkId, ShopStorageData stockData, List<BigItemStack> neededItems) {
        Map<GlobalPos, List<BigItemStack>> networkLinks = stockData.getLinksForNetwork(networkId);

        int minSets = Integer.MAX_VALUE;

        for (BigItemStack needed : neededItems) {
            if (needed.count == 0) continue;
            // The sum is kept as a long so that many large link contents added together do not
            // wrap around an int.
            long totalAvailable = 0;
            for (List<BigItemStack> linkContents : networkLinks.values()) {
                for (BigItemStack stackInLink : linkContents) {
                    if (ItemStack.isSameItemSameComponents(stackInLink.stack, needed.stack)) {
                        totalAvailable += stackInLink.count;
                    }
                }
            }
            int sets = (int) (totalAvailable / needed.count);
            if (sets < minSets) {
                minSets = sets;
            }
        }

        return minSets == Integer.MAX_VALUE ? 0 : minSets;
    }

    /**
     * Follows the standard save layout: the overworld uses region, the Nether DIM-1/region, the
     * End DIM1/region, and any other dimension dimensions/<namespace>/<path>/region.
     */
    private static Path getDimensionRegionDir(MinecraftServer server, ServerLevel level) {
        Path levelPath = server.getWorldPath(LevelResource.LEVEL_DATA_FILE).getParent();
        if (level.dimension() == Level.OVERWORLD) return levelPath.resolve("region");
        if (level.dimension() == Level.NETHER) return levelPath.resolve("DIM-1").resolve("region");
        if (level.dimension() == Level.END) return levelPath.resolve("DIM1").resolve("region");
        return levelPath.resolve("dimensions").resolve(level.dimension().location().getNamespace()).resolve(level.dimension().location().getPath()).resolve("region");
    }
}
