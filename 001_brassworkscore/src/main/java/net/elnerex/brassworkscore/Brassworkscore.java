/*
 * Sets up the mod with NeoForge. The constructor attaches setup and payload registration to the
 * mod event bus and registers the item, data component, sound, creative tab, villager and block
 * registers. It subscribes this instance and the broadcast singleton to the game event bus,
 * registers the server config and hashes the mod's own file. Common setup starts three background
 * downloads into config/brassworkscore. When the server starts, broadcast messages are loaded, the
 * first broadcast is scheduled and the whitelist is loaded.
 */
package net.elnerex.brassworkscore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.elnerex.brassworkscore.block.ModBlocks;
import net.elnerex.brassworkscore.broadcast.BroadcastManager;
import net.elnerex.brassworkscore.command.BrasscastCommand;
import net.elnerex.brassworkscore.component.ModDataComponents;
import net.elnerex.brassworkscore.config.ServerConfig;
import net.elnerex.brassworkscore.item.ModCreativeModeTabs;
import net.elnerex.brassworkscore.item.ModItems;
import net.elnerex.brassworkscore.network.GistDownloader;
import net.elnerex.brassworkscore.network.PacketHandler;
import net.elnerex.brassworkscore.sound.ModSounds;
import net.elnerex.brassworkscore.util.AntiCheatHandler;
import net.elnerex.brassworkscore.util.FileHashUtil;
import net.elnerex.brassworkscore.villager.ModVillagers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Brassworkscore.MODID)
public class Brassworkscore
{
    public static final String MODID = "brassworkscore";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * This stays "UNKNOWN" if the mod file info is missing or hashing throws. It becomes "DEV"
     * when the mod path is not a regular file, and otherwise holds the result of
     * FileHashUtil.calculateSHA256.
     */
    public static String serverModFileHash = "UNKNOWN";

    public Brassworkscore(IEventBus modEventBus, ModContainer modContainer)
    {
        modEventBus.addListener(this::setup);
        modEventBus.addListener(PacketHandler::registerPayloadHandlers);

        ModItems.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModSounds.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModVillagers.register(modEventBus);
        ModBlocks.register(modEventBus);

        // Registering this instance lets the @SubscribeEvent methods below receive game events.
        // The BroadcastManager singleton is registered so that its server tick handler runs.
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(BroadcastManager.getInstance());

        // BroadcastManager reads its minimum and maximum interval values from this config when it
        // schedules a broadcast.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC, "brassworkscore/brassworkscore-server.toml");

        // This runs in the constructor, so serverModFileHash is settled before setup or any server
        // event fires.
        calculateServerHash();
    }

    /**
     * An exception is only logged, and it leaves the previous value in place, which is "UNKNOWN"
     * on the first call.
     */
    private void calculateServerHash() {
        try {
            IModFileInfo modFileInfo = ModList.get().getModFileById(MODID);
            if (modFileInfo != null) {
                Path modFilePath = modFileInfo.getFile().getFilePath();
                if (Files.isRegularFile(modFilePath)) {
                    serverModFileHash = FileHashUtil.calculateSHA256(modFilePath);
                    LOGGER.info("Successfully calculated server mod file hash: {}", serverModFileHash);
                } else {
                    serverModFileHash = "DEV";
                    LOGGER.info("Running in a development environment. Using DEV hash.");
                }
            } else {
                LOGGER.error("Could not find mod file info for {}. Hash will be UNKNOWN.", MODID);
            }
        } catch (Exception e) {
            LOGGER.error("Could not calculate server mod file hash.", e);
        }
    }

    /**
     * Each download goes through startDownload and is not awaited, so setup returns at once and a
     * slow or failed download does not hold up loading.
     */
    private void setup(final FMLCommonSetupEvent event)
    {
        String gistUser = "example-user";
        startDownload(gistUser, "6e223cae5b157ebba1e31da7d14c2d16", "sniffycapes.json",
                Path.of("config/brassworkscore/sniffycapes.json"));
        startDownload(gistUser, "15b3a0db45bd57d54ba20d5e27394f49", "brassworksdonate.json",
                Path.of("config/brassworkscore/brassworksdonate.json"));
        startDownload(gistUser, "935527fdad7d0172f4d67f71312718f9", "brassworksserverip.json",
                Path.of("config/brassworkscore/brassworksserverip.json"));

    }

    /**
     * runAsync without an executor uses ForkJoinPool.commonPool(). The returned future is
     * discarded, so anything thrown by GistDownloader.download is not seen here.
     */
    private void startDownload(String user, String gistId, String remoteFile, Path localSavePath) {
        CompletableFuture.runAsync(() -> {
            GistDownloader.download(user, gistId, remoteFile, localSavePath);
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        BrasscastCommand.register(event.getDispatcher());
        LOGGER.info("Registered server commands.");
    }

    /**
     * Messages are loaded before scheduling because onServerTick does nothing while the list is
     * empty. Scheduling also resets the tick counter, so the first wait counts from server start.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        BroadcastManager.getInstance().loadMessages();
        BroadcastManager.getInstance().scheduleNextBroadcast();
        AntiCheatHandler.loadWhitelist();
    }
}
