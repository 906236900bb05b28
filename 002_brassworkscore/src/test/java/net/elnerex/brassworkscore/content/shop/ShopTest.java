/*
 * Exercises the market. Listings are loaded into the MarketDirectory singleton, the screen opens
 * on the marketplace keybind, and widgets are clicked by screen position; sort and filter state
 * lives in ClientMarketManager and is shared between tests, so the first test clicks everything
 * back at the end. Favourites are saved on the server in FavoritesData and mirrored to the client
 * when the market opens. Scans read table cloth block entities out of region files written here,
 * find their stock through a link with a matching frequency in ShopStorageData, and take the owner
 * from a chunk claim. The search tests cover query tags, fuzzy free text, sort orders, paging and
 * the favourites and in-stock filters.
 */
package net.elnerex.brassworkscore.content.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.logistics.BigItemStack;
import com.simibubi.create.content.logistics.redstoneRequester.AutoRequestData;
import com.simibubi.create.content.logistics.stockTicker.PackageOrder;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.shop.MarketDirectory.SortType;
import net.elnerex.brassworkscore.content.shop.data.FavoritesData;
import net.elnerex.brassworkscore.content.shop.data.MarketScanAsyncHelper;
import net.elnerex.brassworkscore.content.shop.data.ShopStorageData;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.content.shop.ui.ClientMarketManager;
import net.elnerex.brassworkscore.content.shop.ui.MarketFavoritesButton;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.content.shop.ui.MarketSearchBox;
import net.elnerex.brassworkscore.content.shop.ui.MarketSortButton;
import net.elnerex.brassworkscore.content.shop.ui.MarketStockButton;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.keybind.KeyInit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraft.world.level.chunk.storage.RegionStorageInfo;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import xaero.common.XaeroMinimapSession;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** The market screen (key, search, sort, filters, favourites, teleport, pin), shop scans, the search rules. */
class ShopTest extends HostTest {
    private static final long HOUR = 3_600_000L;
    /**
     * Dev's shop, used as the favourite, the waypoint and the teleport target.
     */
    private static final BlockPos DEV_SHOP = new BlockPos(900, 64, 900);

    private static List<ShopListing> market() {
        long now = System.currentTimeMillis();
        // Dev sells bells at 5 emeralds with 3 in stock, restocked half an hour ago; Alice sells
        // clocks at 2 with none, restocked three days ago; Bob sells wheat at 9 with 7, restock
        // time 0.
        return List.of(listing("Dev", host.player.getUUID(), Items.BELL, 5, 3, now - HOUR / 2, DEV_SHOP),
                listing("Alice", UUID.randomUUID(), Items.CLOCK, 2, 0, now - 3 * 24 * HOUR, new BlockPos(910, 64, 900)),
                listing("Bob", UUID.randomUUID(), Items.WHEAT, 9, 7, 0, new BlockPos(920, 64, 900)));
    }

    @Test
    void marketScreenSearchesSortsFiltersFavouritesTeleportsAndPins() {
        MarketDirectory.getInstance().updateListings(market());
        Vec3 start = host.player.position();
        var key = KeyInit.OPEN_BRASSWORKS_MARKETPLACE.getKey().getValue();
        // A press (action 1) followed by a release (action 0) of the marketplace key opens the
        // screen.
        host.client.keyboardHandler.keyPress(0, key, 0, 1, 0);
        host.client.keyboardHandler.keyPress(0, key, 0, 0, 0);
        MarketScreen screen = assertInstanceOf(MarketScreen.class, host.client.screen);
        // An empty query shows all three groups, sorted by owner name.
        widget(screen, MarketSearchBox.class).setValue("");
        assertEquals(List.of("Alice", "Bob", "Dev"), owners());

        // A partial item name, "bel", matches only the bell.
        widget(screen, MarketSearchBox.class).setValue("bel");
        assertEquals(List.of("Dev"), owners());
        widget(screen, MarketSearchBox.class).setValue("");
        // After one sort click the order follows price from low to high: 2, 5, 9.
        click(screen, widget(screen, MarketSortButton.class), 1, 1);
        assertEquals(List.of("Alice", "Dev", "Bob"), owners());
        // The stock filter hides Alice, who has 0 in stock.
        click(screen, widget(screen, MarketStockButton.class), 1, 1);
        assertEquals(List.of("Dev", "Bob"), owners());

        // The first group's row of action buttons: teleport, info, pin, favourite (7 px wide, 1 apart).
        int left = widget(screen, MarketSortButton.class).getX() - 21, top = widget(screen, MarketSortButton.class).getY() - 18;
        // Buttons are 7 px wide with 1 px between them, so button n starts at 8n: teleport at +1,
        // info at +9, pin at +17, favourite at +25 land just inside each.
        int buttonsX = left + 8 + 43 + 160, buttonsY = top + 36 + 22 + 20;
        // The fourth button favourites Dev's shop on the server and on the client.
        screen.mouseClicked(buttonsX + 25, buttonsY + 1, 0);
        assertTrue(ClientMarketManager.isFavorite(DEV_SHOP) && FavoritesData.load(host.server).isFavorite(host.player.getUUID(), DEV_SHOP));
        // With the stock filter still on, the favourites filter leaves only Dev.
        click(screen, widget(screen, MarketFavoritesButton.class), 1, 1);
        assertEquals(List.of("Dev"), owners());
        // The pin adds a minimap waypoint named after the owner at the shop's x and z.
        screen.mouseClicked(buttonsX + 17, buttonsY + 1, 0);
        assertTrue(XaeroMinimapSession.getCurrentSession().getCurrentWorld().getWaypoints().stream()
                .anyMatch(w -> w.getName().equals("Dev's Shop") && w.getX() == 900 && w.getZ() == 900));
        // The teleport request is queued on the server; running its tasks lets the move happen
        // before the position check.
        screen.mouseClicked(buttonsX + 1, buttonsY + 1, 0);
        host.server.runAllTasks();
        assertEquals(DEV_SHOP, host.player.blockPosition());

        // Undoes the favourite, turns both filters off and clicks sort three more times; together
        // with the earlier click this returns to ALPHA, leaving the shared client state as other
        // tests expect.
        screen.mouseClicked(buttonsX + 25, buttonsY + 1, 0);
        click(screen, widget(screen, MarketFavoritesButton.class), 1, 1);
        click(screen, widget(screen, MarketStockButton.class), 1, 1);
        for (int i = 0; i < 3; i++) click(screen, widget(screen, MarketSortButton.class), 1, 1);
        assertEquals(SortType.ALPHA, ClientMarketManager.getCurrentSort());
        host.client.setScreen(null);
        host.player.teleportTo(start.x, start.y, start.z);
    }

    @Test
    void savedFavouriteReachesTheClientWhenTheMarketOpens() {
        BlockPos saved = new BlockPos(930, 64, 900);
        FavoritesData.load(host.server).addFavorite(host.player.getUUID(), saved);
        // Opening the market sends the saved favourites to the client; the server copy is then
        // removed, so the assertion can only pass on what the client received at open.
        PacketDistributor.sendToServer(new C2SOpenMarketPacket());
        host.client.setScreen(null);
        FavoritesData.load(host.server).removeFavorite(host.player.getUUID(), saved);
        assertTrue(ClientMarketManager.isFavorite(saved));
    }

    @Test
    void scanCommandAndAutomaticScanReadShopsFromRegionFiles() throws Exception {
        // Far from the other tests' shops; its chunk is (250, 250), which falls in region file
        // r.7.7.
        BlockPos shop = new BlockPos(4000, 64, 4000);
        UUID network = UUID.randomUUID();
        Path region = writeShopChunk(shop, network);
        ChunkPos chunk = new ChunkPos(shop);
        // Claims the chunk for the host player, from which the scan takes the owner name "Dev".
        OpenPACServerAPI.get(host.server).getServerClaimsManager().claim(Level.OVERWORLD.location(), host.player.getUUID(), -1, chunk.x, chunk.z, false);
        ShopStorageData stock = ShopStorageData.load(host.server);
        // The link one block east holds 11 bells; each order asks for 2, so 11 / 2 gives the 5 in
        // stock checked below.
        stock.updateLink(network, GlobalPos.of(Level.OVERWORLD, shop.offset(1, 0, 0)), new ArrayList<>(List.of(new BigItemStack(new ItemStack(Items.BELL), 11))));

        assertTrue(type("/brassshop scan 1 4000 4000").stream().anyMatch(l -> l.matches("Scan finished in \\d+ms\\. Found 1 shops\\.")));
        ShopListing found = MarketDirectory.getInstance().getShopAt(shop);
        assertEquals("Dev", found.ownerName());
        // The price is the FilterAmount of 5 emeralds written into the chunk.
        assertEquals(5, found.price().getCount());
        assertEquals(5, found.stockCount());

        // Drops the link to 4 bells, so the next scan must report 4 / 2 = 2.
        stock.updateLink(network, GlobalPos.of(Level.OVERWORLD, shop.offset(1, 0, 0)), new ArrayList<>(List.of(new BigItemStack(new ItemStack(Items.BELL), 4))));
        // The current scan settings, restored once the automatic scan has run.
        List<Integer> config = List.of(ServerConfig.MARKET_SCAN_CENTER_X.get(), ServerConfig.MARKET_SCAN_CENTER_Z.get(), ServerConfig.MARKET_SCAN_RADIUS.get());
        ServerConfig.MARKET_SCAN_CENTER_X.set(4000);
        ServerConfig.MARKET_SCAN_CENTER_Z.set(4000);
        ServerConfig.MARKET_SCAN_RADIUS.set(1);
        ServerConfig.MARKET_SCAN_AUTO_ENABLED.set(true);
        // The scan counts as done once this time changes; the 2 ms sleep keeps the new scan's
        // millisecond time from equalling the old one.
        long before = MarketDirectory.getInstance().getLastScanTime();
        Thread.sleep(2);
        MarketScanAsyncHelper.runScanAsync(host.server);
        // Waits at most 200 × 10 ms, about 2 seconds, for the asynchronous scan.
        for (int i = 0; i < 200 && MarketDirectory.getInstance().getLastScanTime() == before; i++) Thread.sleep(10);
        ServerConfig.MARKET_SCAN_AUTO_ENABLED.set(false);
        ServerConfig.MARKET_SCAN_CENTER_X.set(config.get(0));
        ServerConfig.MARKET_SCAN_CENTER_Z.set(config.get(1));
        ServerConfig.MARKET_SCAN_RADIUS.set(config.get(2));
        // Deletes the region file so later scans and world loads do not find this shop.
        Files.delete(region);
        assertEquals(2, MarketDirectory.getInstance().getShopAt(shop).stockCount());
    }

    @Test
    void searchTagsFilterListings() {
        MarketDirectory.getInstance().updateListings(market());
        // @user matches part of the owner name ignoring case; @owner with quotes matches the whole
        // name, also ignoring case.
        assertEquals(List.of("Alice"), search("@user ali"));
        assertEquals(List.of("Dev"), search("@owner:\"DEV\""));
        // @mod matches the item's namespace and @item its full id.
        assertEquals(List.of("Alice", "Bob", "Dev"), search("@mod minecraft"));
        assertEquals(List.of(), search("@mod create"));
        assertEquals(List.of("Bob"), search("@item minecraft:wheat"));
        // Stock and price tags compare numbers: stock 3, 0, 7 and prices 5, 2, 9.
        assertEquals(List.of("Bob", "Dev"), search("@stock>0"));
        assertEquals(List.of("Alice"), search("@stock=0"));
        assertEquals(List.of("Alice", "Dev"), search("@price<=5"));
        assertEquals(List.of("Bob"), search("@price>5"));
        // Only Dev restocked within the hour and only Alice more than a day ago; Bob's restock
        // time of 0 matches neither age tag.
        assertEquals(List.of("Dev"), search("@age<1h"));
        assertEquals(List.of("Alice"), search("@age>1d"));
        // Several tags must all match: Dev costs under 6 and has stock, Alice has none and Bob
        // costs 9.
        assertEquals(List.of("Dev"), search("@price<6 @stock>0"));
    }

    @Test
    void freeTextIsFuzzyAndSortsPagesAndFavouritesNarrowResults() {
        MarketDirectory.getInstance().updateListings(market());
        // Built from the item's hover name, so the query follows whatever language the game uses.
        String bell = new ItemStack(Items.BELL).getHoverName().getString().toLowerCase();
        // One wrong last letter still finds the bell; "zzzz" finds nothing.
        assertEquals(List.of("Dev"), search(bell.substring(0, bell.length() - 1) + "x"));
        assertEquals(List.of(), search("zzzz"));
        MarketDirectory directory = MarketDirectory.getInstance();
        // Arguments are query, page, page size, sort, favourite positions and an in-stock-only
        // flag; highest price first gives 9, 5, 2.
        assertEquals(List.of("Bob", "Dev", "Alice"), owners(directory.search("", 0, 10, SortType.PRICE_HIGH_LOW, null, false)));
        // In-stock only drops Alice, and stock from high to low orders Bob (7) before Dev (3).
        assertEquals(List.of("Bob", "Dev"), owners(directory.search("", 0, 10, SortType.STOCK_HIGH_LOW, null, true)));
        // Page 1 with size 1 in owner order Alice, Bob, Dev holds only Bob, while the total still
        // counts all three.
        MarketDirectory.GroupedSearchResult page = directory.search("", 1, 1, SortType.ALPHA, null, false);
        assertEquals(3, page.totalGroupMatches());
        assertEquals(List.of("Bob"), owners(page));
        // A favourites set keeps only the listings at those positions.
        assertEquals(List.of("Dev"), owners(directory.search("", 0, 10, SortType.ALPHA, Set.of(DEV_SHOP), false)));
    }

    private static List<String> search(String query) {
        return owners(MarketDirectory.getInstance().search(query, 0, 10, SortType.ALPHA, null, false));
    }

    private static List<String> owners(MarketDirectory.GroupedSearchResult result) {
        return result.results().stream().map(ShopResultGroup::ownerName).toList();
    }

    private static List<String> owners() {
        return ClientMarketManager.getGroups().stream().map(ShopResultGroup::ownerName).toList();
    }

    private static ShopListing listing(String owner, UUID id, Item product, int price, int stock, long restocked, BlockPos pos) {
        // The price is that many emeralds and the product list holds one stack.
        return new ShopListing(id, owner, List.of(new ItemStack(product)), new ItemStack(Items.EMERALD, price), stock, restocked, pos);
    }

    private static <T> T widget(MarketScreen screen, Class<T> type) {
        // Returns the first child of the given type and throws if there is none.
        return screen.children().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static void click(MarketScreen screen, net.minecraft.client.gui.components.AbstractWidget widget, int dx, int dy) {
        // Clicks with the left button at an offset from the widget's top-left corner.
        screen.mouseClicked(widget.getX() + dx, widget.getY() + dy, 0);
    }

    /** The chunk as the world saved it: a table cloth shop selling 2 bells for 5 emeralds, and the stock link it orders from. */
    private static Path writeShopChunk(BlockPos shop, UUID network) throws Exception {
        // The table cloth entry: its block entity id, an order for 2 bells aimed at offset (1, 0,
        // 0), the link's position, and a price filter of 5 emeralds.
        CompoundTag cloth = position(shop);
        cloth.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(AllBlockEntityTypes.TABLE_CLOTH.get()).toString());
        var request = new AutoRequestData(new PackageOrderWithCrafts(new PackageOrder(List.of(new BigItemStack(new ItemStack(Items.BELL), 2)))), "", new BlockPos(1, 0, 0));
        cloth.put("RequestData", AutoRequestData.CODEC.encodeStart(NbtOps.INSTANCE, request).getOrThrow());
        cloth.put("Filter", new ItemStack(Items.EMERALD).save(host.server.registryAccess()));
        cloth.putInt("FilterAmount", 5);
        CompoundTag link = position(shop.offset(1, 0, 0));
        // The link shares its frequency with the network that ShopStorageData holds stock for.
        link.putUUID("Freq", network);
        ListTag entities = new ListTag();
        entities.add(cloth);
        entities.add(link);
        CompoundTag chunkTag = new CompoundTag();
        chunkTag.put("block_entities", entities);

        // Region files live in the region folder next to level.dat.
        Path regions = host.server.getWorldPath(LevelResource.LEVEL_DATA_FILE).getParent().resolve("region");
        Files.createDirectories(regions);
        ChunkPos chunk = new ChunkPos(shop);
        // A region file covers 32 × 32 chunks, so its index is the chunk coordinate shifted right
        // by 5; chunk 250 gives r.7.7.mca.
        Path file = regions.resolve("r." + (chunk.x >> 5) + "." + (chunk.z >> 5) + ".mca");
        // Resources close in reverse order, so the chunk stream is closed and written before the
        // region file itself closes.
        try (RegionFile region = new RegionFile(new RegionStorageInfo("world", Level.OVERWORLD, "chunks"), file, regions, true);
             DataOutputStream out = region.getChunkDataOutputStream(chunk)) {
            NbtIo.write(chunkTag, out);
        }
        return file;
    }

    /**
     * Block entity positions are stored as separate int tags x, y and z.
     */
    private static CompoundTag position(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }
}
