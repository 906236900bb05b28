/*
 * Mod entry point that wires everything together at load time. The constructor attaches deferred
 * registers and lifecycle listeners to the mod bus, registers this instance and several handlers
 * on the game bus, registers the server config and computes the mod file hash. It then hands the
 * client-only setup to BrassworksCoreClient. Common setup starts config resource downloads and
 * loads anti-cheat settings, and the game-bus handlers register the server commands and, once the
 * server has started, load rewards, broadcasts, punishment data and the player name cache. A
 * nested client class binds each menu type to its screen.
 */
package net.elnerex.brassworkscore;

import com.mojang.brigadier.CommandDispatcher;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.KineticStats;
import com.simibubi.create.foundation.item.TooltipModifier;
import com.tterrag.registrate.util.RegistrateDistExecutor;

import java.nio.file.Path;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatConfig;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.anticheat.FileHashUtil;
import net.elnerex.brassworkscore.content.anticheat.PunishmentManager;
import net.elnerex.brassworkscore.content.anticheat.WarningManager;
import net.elnerex.brassworkscore.content.christmas.ChristmasUtils;
import net.elnerex.brassworkscore.content.christmas.ui.ChristmasScreen;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkNetworkHandler;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.content.parkour.ParkourCommand;
import net.elnerex.brassworkscore.content.recipe.RecipeLifecycleHandler;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.content.vote.VoteRewardHandler;
import net.elnerex.brassworkscore.content.vote.ui.VoteScreen;
import net.elnerex.brassworkscore.foundation.ModAttributes;
import net.elnerex.brassworkscore.foundation.ModBlockEntities;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.ModCreativeModeTabs;
import net.elnerex.brassworkscore.foundation.ModDisplaySources;
import net.elnerex.brassworkscore.foundation.ModItems;
import net.elnerex.brassworkscore.foundation.ModRecipeSerializers;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;
import net.elnerex.brassworkscore.foundation.broadcast.BroadcastManager;
import net.elnerex.brassworkscore.foundation.command.BrasscastCommand;
import net.elnerex.brassworkscore.foundation.command.BrassworksPlayerCommand;
import net.elnerex.brassworkscore.foundation.command.BrassworksPlayerListCommand;
import net.elnerex.brassworkscore.foundation.command.ChristmasCommand;
import net.elnerex.brassworkscore.foundation.command.ChunkFixCommand;
import net.elnerex.brassworkscore.foundation.command.ChunkLoadCommand;
import net.elnerex.brassworkscore.foundation.command.DumpContainersCommand;
import net.elnerex.brassworkscore.foundation.command.ForceExitCommand;
import net.elnerex.brassworkscore.foundation.command.InternalBuyChunkCommand;
import net.elnerex.brassworkscore.foundation.command.LeaderboardCommand;
import net.elnerex.brassworkscore.foundation.command.NotifyCommand;
import net.elnerex.brassworkscore.foundation.command.OfflineGiveCommand;
import net.elnerex.brassworkscore.foundation.command.PlushieCommand;
import net.elnerex.brassworkscore.foundation.command.RecipeCommand;
import net.elnerex.brassworkscore.foundation.command.RemovePaintingCommand;
import net.elnerex.brassworkscore.foundation.command.ShopCommand;
import net.elnerex.brassworkscore.foundation.command.UnstuckCommand;
import net.elnerex.brassworkscore.foundation.command.UseSpursCommand;
import net.elnerex.brassworkscore.foundation.command.VoteCommand;
import net.elnerex.brassworkscore.foundation.command.WordleCommand;
import net.elnerex.brassworkscore.foundation.component.ModDataComponents;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.init.CustomStats;
import net.elnerex.brassworkscore.foundation.keybind.KeyInit;
import net.elnerex.brassworkscore.foundation.menu.BrassworkscoreModMenus;
import net.elnerex.brassworkscore.foundation.network.api.StaticResourceDownloader;
import net.elnerex.brassworkscore.foundation.sound.ModSounds;
import net.elnerex.brassworkscore.foundation.util.ContraptionMovementHelper;
import net.elnerex.brassworkscore.foundation.villager.ModVillagers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Brassworkscore.MODID)
public class Brassworkscore {


    /**
     * Namespace for the mod's resources: asResource and the registrate both build on it, and the
     * logger is named with it.
     */
    public static final String MODID = "brassworkscore";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    public static final String BrassworksWebsiteURL = "https://modsite.example/";

    /**
     * Created once when the class loads, so all code that reads this field reaches the same
     * handler object.
     */
    public static final ClaimLinkNetworkHandler CLAIM_LINK_NETWORK_HANDLER = new ClaimLinkNetworkHandler();
    /**
     * Starts as the placeholder UNKNOWN; it is public and non-final, so code elsewhere can replace
     * it.
     */
    public static String serverModFileHash = "UNKNOWN";
    /**
     * The cast picks the ResourceKey overload of defaultCreativeTab for the null argument. Each
     * item's tooltip gets Create's item description in the standard palette followed by its
     * kinetic stats; mapNull turns a null stats modifier, as for items with no kinetic behaviour,
     * into one that adds nothing.
     */
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MODID)
            .defaultCreativeTab((ResourceKey<CreativeModeTab>) null)
            .setTooltipModifierFactory(item ->
                    new ItemDescription.Modifier(item, FontHelper.Palette.STANDARD_CREATE)
                            .andThen(TooltipModifier.mapNull(KineticStats.create(item)))
            );

    /**
     * Creates a resource location with the given name in the BrassWorks namespace
     *
     * @param name The non-BrassWorks namespaced resource location name
     * @return The created {@link ResourceLocation}
     */
    public static ResourceLocation asResource(String name) {
        // For example, asResource("vote_menu") gives the location brassworkscore:vote_menu.
        return ResourceLocation.fromNamespaceAndPath(MODID, name);
    }

    /**
     * Called once by the mod loader with the mod bus and this mod's container. Deferred registers
     * have to be attached to the mod bus during construction, before the bus fires its registry
     * events, which is why all the register calls run here rather than in setup.
     */
    public Brassworkscore(IEventBus modEventBus, ModContainer modContainer) {
        // Setup and Events
        modEventBus.addListener(this::setup);
        modEventBus.addListener(PacketHandler::registerPayloadHandlers);
        
        // Register Deferred Registers
        BrassworkscoreModMenus.MENUS.register(modEventBus);
        REGISTRATE.registerEventListeners(modEventBus);
        CustomStats.CUSTOM_STATS.register(modEventBus);
        // Takes no bus argument, unlike its neighbours; it runs after REGISTRATE has attached its
        // listeners to the mod bus above.
        RegistrateModItems.register();
        ModItems.register(modEventBus);
        ModDataComponents.register(modEventBus);

        // Register KeyBinds Listener
        modEventBus.addListener(this::registerKeyBinds);

        ModSounds.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModVillagers.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModRecipeSerializers.register(modEventBus);
        ModDisplaySources.register();
        ModAttributes.register(modEventBus);
        ModBlockEntities.register(modEventBus);

        // Registers this instance, so the non-static @SubscribeEvent methods onRegisterCommands
        // and onServerStarted receive game-bus events. The private setup and registerKeyBinds are
        // not annotated and are reached only through the addListener calls on the mod bus.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(this);
        
        // Register other listeners
        NeoForge.EVENT_BUS.register(BroadcastManager.getInstance());
        NeoForge.EVENT_BUS.register(new VoteRewardHandler());
        NeoForge.EVENT_BUS.register(new RecipeLifecycleHandler());

        // The server config file sits in a brassworkscore subfolder of the config directory,
        // beside the client file that BrassworksCoreClient registers.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC, "brassworkscore/brassworkscore-server.toml");
        
        // Calculate hash
        FileHashUtil.calculateServerHash();
        
        // Client Init
        RegistrateDistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BrassworksCoreClient.onCtorClient(modEventBus, NeoForge.EVENT_BUS, modContainer));
    }

    /**
     * Runs during common setup on both client and server. Each download is given a resource key
     * and the config file path paired with it.
     */
    private void setup(final FMLCommonSetupEvent event) {
        StaticResourceDownloader.startDownload(
                "donate",
                Path.of("config/brassworkscore/brassworksdonate.json"));
        StaticResourceDownloader.startDownload(
                "serverip",
                Path.of("config/brassworkscore/brassworksserverip.json"));
        StaticResourceDownloader.startDownload(
                "secondaryserverip",
                Path.of("config/brassworkscore/secondaryserverip.json"));

        ContraptionMovementHelper.registerAll();
        // The anti-cheat settings load here, before any server starts, while the whitelist and the
        // punishment and warning records load later in onServerStarted.
        AntiCheatConfig.load();
        ModAttributes.setup();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        CommandBuildContext context = event.getBuildContext();

        // Register Common Commands
        RecipeCommand.register(dispatcher, context);
        VoteCommand.register(dispatcher);
        ChunkFixCommand.register(dispatcher, context); // Requires context for arg
        BrassworksPlayerCommand.register(dispatcher);
        BrassworksPlayerListCommand.register(dispatcher);
        ChunkLoadCommand.register(dispatcher);
        InternalBuyChunkCommand.register(dispatcher);
        UseSpursCommand.register(dispatcher);
        BrasscastCommand.register(dispatcher);
        ChristmasCommand.register(dispatcher);
        DumpContainersCommand.register(dispatcher);
        UnstuckCommand.register(dispatcher);
        ForceExitCommand.register(dispatcher);
        LeaderboardCommand.register(dispatcher);
        ShopCommand.register(dispatcher);
        ParkourCommand.register(dispatcher);
        WordleCommand.register(dispatcher);
        NotifyCommand.register(dispatcher, context);
        RemovePaintingCommand.register(dispatcher);
        OfflineGiveCommand.register(dispatcher);
        PlushieCommand.register(dispatcher);
        
        LOGGER.info("Registered server commands.");
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // Rewards are loaded only after the server exists, because loading them needs the server's
        // registry access, which this event supplies.
        HolderLookup.Provider registryAccess = event.getServer().registryAccess();
        ChristmasUtils.loadRewards(registryAccess);

        // Broadcast messages
        BroadcastManager.getInstance().loadMessages();
        // Messages are loaded first, so scheduling works on the freshly loaded list.
        BroadcastManager.getInstance().scheduleNextBroadcast();

        // AntiCheat whitelist logic, with the bans, mutes and warnings kept across restarts
        AntiCheatHandler.loadWhitelist();
        PunishmentManager.load();
        WarningManager.load();
        
        // PlayerNameCache
        PlayerNameCacheHelper.init(event.getServer());
    }

    /**
     * Subscribed automatically and only on the client dist, so the screen classes are never loaded
     * on a dedicated server. Each menu type from BrassworkscoreModMenus is bound to the screen
     * constructor that opens for it.
     */
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
            event.register(BrassworkscoreModMenus.VOTE_MENU.get(), VoteScreen::new);
            event.register(BrassworkscoreModMenus.CHRISTMAS_MENU.get(), ChristmasScreen::new);
            event.register(BrassworkscoreModMenus.LEADERBOARD_MENU.get(), LeaderboardScreen::new);
            event.register(BrassworkscoreModMenus.MARKET_MENU.get(), MarketScreen::new);
        }
    }

    /**
     * Reached only through the mod-bus listener added in the constructor. RegisterKeyMappingsEvent
     * is a client event, so these mappings are registered only on the client.
     */
    private void registerKeyBinds(RegisterKeyMappingsEvent event) {
        event.register(KeyInit.TOGGLE_JETPACK);
        event.register(KeyInit.OPEN_LEADERBOARD);
        event.register(KeyInit.OPEN_BRASSWORKS_MARKETPLACE);
        event.register(KeyInit.BRASSWORKS_MARKETPLACE_EMI_SEARCH);
        event.register(KeyInit.OPEN_BANK);
    }
}
