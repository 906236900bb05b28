// Stand-in host: the part of NeoForge's loader and of Minecraft's client with its integrated server
// that starts the mods, in one process on one thread (no window, no network, no rendering).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.javafmlmod.AutomaticEventSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.ClientCommandHandler;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.GameData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boots as NeoForge and Minecraft do: finds each {@code @Mod} class on the class path, constructs the mods
 * (after the mods their {@code neoforge.mods.toml} orders them after) with the mod bus and their container,
 * subscribes their {@code @EventBusSubscriber} classes, fires registration, common and client setup, then
 * starts an integrated server (command registration, server start events) and lets the local player join.
 * The game directory is the working directory. Boots once per process: the mods' registers are static.
 */
public final class StandInHost {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInHost");
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static StandInHost instance;

    public final Path gameDir;
    public final IEventBus modBus;
    public final Minecraft client;
    public final IntegratedServer server;
    public final CommandBuildContext buildContext = new CommandBuildContext() { };
    /** Answers the mod's web requests in place of the internet. */
    public final StandInWebService web = new StandInWebService();
    /** The local client's player on the server (an operator, as the host of a world with cheats on). */
    public final ServerPlayer player;

    public static synchronized StandInHost boot() {
        if (instance == null) instance = new StandInHost(Path.of("").toAbsolutePath());
        return instance;
    }

    private StandInHost(Path gameDir) {
        this.gameDir = gameDir;
        // The mod's web services point at the stand-in service; any other address, through the
        // proxy settings, reaches only the stand-in too, which refuses it.
        System.setProperty("brassworkscore.api.base", web.base());
        String port = web.base().substring(web.base().lastIndexOf(':') + 1);
        for (String scheme : List.of("http", "https")) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.loadAbsolutePaths(gameDir);
        Bootstrap.bootStrap();
        client = new Minecraft(new GameConfig(gameDir.toFile(), new User("Dev", offlineUuid("Dev"))));
        // One mod bus serves every mod, and each container at construct() gets this same bus,
        // whereas NeoForge gives each mod container its own bus.
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        loadMods();

        Path configDir = gameDir.resolve("config");
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
        GameData.postRegisterEvents(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());

        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        List<net.minecraft.client.KeyMapping> mappings = new ArrayList<>(List.of(client.options.keyMappings));
        mappings.addAll(keys.getKeyMappings());
        client.options.keyMappings = mappings.toArray(net.minecraft.client.KeyMapping[]::new);
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterShadersEvent(client.getResourceManager()));
        // The first resource load of the game runs every client reload listener once.
        for (PreparableReloadListener listener : modBus.post(new RegisterClientReloadListenersEvent()).getListeners()) {
            // Preparation runs on the calling thread through Runnable::run, and each reload is
            // joined before the next listener starts, whereas the game prepares its listeners in
            // parallel on worker threads.
            if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(client.getResourceManager());
            else listener.reload(client.getResourceManager(), Runnable::run, client).join();
        }
        modBus.post(new FMLClientSetupEvent());
        client.setScreen(null);

        server = new IntegratedServer(gameDir);
        DataPacks.loadEnchantments(server.registryAccess());
        DataPacks.loadJukeboxSongs(server.registryAccess());
        client.setSingleplayerServer(server);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, server.getWorldPath(LevelResource.ROOT).resolve("serverconfig"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher(), buildContext));
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        // Level load events fire here, after ServerStartingEvent. In NeoForge they fire while the
        // server creates its levels, before that event.
        for (ServerLevel level : server.getAllLevels()) NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        player = join("Dev", true);
    }

    /**
     * A player joins the integrated server. The local one also gets the client side: its connection,
     * level and player, the client commands, and the client's login event.
     */
    public ServerPlayer join(String name, boolean local) {
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        ServerPlayer joined = new ServerPlayer(server, server.overworld(), profile, ClientInformation.createDefault());
        if (local) {
            new LocalConnection(server, joined);
            server.getPlayerList().op(profile);
        }
        server.getPlayerList().placeNewPlayer(joined);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
        if (local) {
            PacketDistributor.setLocalPlayer(joined);
            ClientPacketListener connection = new ClientPacketListener(client, profile, server.registryAccess());
            // The server's tab list of the players online reaches the joining client.
            connection.handlePlayerInfoUpdate(new net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket(
                    java.util.EnumSet.allOf(net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket.Action.class), server.getPlayerList().getPlayers()));
            client.level = new ClientLevel(connection, Level.OVERWORLD, server.registryAccess());
            LocalPlayer localPlayer = new LocalPlayer(client, client.level, connection, new StatsCounter());
            localPlayer.setPermissionLevel(joined.getPermissionLevel());
            client.player = localPlayer;
            client.level.addFreshEntity(localPlayer);
            client.setScreen(null);
            ClientCommandHandler.init(buildContext);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
        }
        return joined;
    }

    /** The player leaves the server. */
    public void leave(ServerPlayer leaving) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaving));
        server.getPlayerList().remove(leaving);
    }

    /**
     * The local player types a line in the chat screen and presses enter: a command (client commands
     * first, then the server's) or a chat message. The chat screen then closes, and what the command
     * queued runs, as the next frames would.
     */
    public void type(String line) {
        ChatScreen chat = new ChatScreen("");
        client.setScreen(chat);
        chat.handleChatInput(line, true);
        if (client.screen == chat) client.setScreen(null);
        server.runAllTasks();
        client.runAllTasks();
    }

    /** One game tick: the server, its levels and players, then the client. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        // Level tick events wrap the whole server tick here, not each level's own tick as in the
        // game.
        for (ServerLevel level : server.getAllLevels()) NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
        server.tickServer(() -> true);
        for (ServerPlayer online : List.copyOf(server.getPlayerList().getPlayers())) {
            // Pre and Post fire back to back with no player tick between them, unlike the game,
            // where the player's own tick runs in between.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(online));
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(online));
        }
        for (ServerLevel level : server.getAllLevels()) NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        // The client ticks once, right after the server, instead of on its own loop as in the
        // game.
        client.tick();
    }

    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The local player's connection: what the server sends it reaches the client in the same process,
     * and a kick disconnects the client too.
     */
    private final class LocalConnection extends ServerGamePacketListenerImpl {
        LocalConnection(MinecraftServer server, ServerPlayer player) {
            super(server, player);
        }

        @Override
        public void systemChat(Component message, boolean overlay) {
            if (overlay) {
                client.gui.setOverlayMessage(message, false);
            } else if (!NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(message)).isCanceled()) {
                client.gui.getChat().addMessage(message);
            }
        }

        @Override
        protected void onDisconnect(Component reason) {
            super.onDisconnect(reason);
            if (client.player != null) client.player.connection.disconnect(reason);
        }
    }

    // --- the loader -----------------------------------------------------------------------------------------

    private void loadMods() {
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        scanClassPath(mods, subscribers);
        Map<String, Class<?>> byId = new LinkedHashMap<>();
        for (String name : mods) {
            Class<?> modClass = load(name);
            byId.put(modClass.getAnnotation(net.neoforged.fml.common.Mod.class).value(), modClass);
        }
        Map<String, Set<String>> after = readDependencies();
        Set<String> constructed = new LinkedHashSet<>();
        while (constructed.size() < byId.size()) {
            for (Map.Entry<String, Class<?>> mod : byId.entrySet()) {
                if (constructed.contains(mod.getKey())) continue;
                boolean ready = after.getOrDefault(mod.getKey(), Set.of()).stream()
                        .allMatch(dep -> constructed.contains(dep) || !byId.containsKey(dep));
                // When exactly one mod remains, it is constructed whether or not its AFTER
                // dependencies are constructed yet.
                if (ready || constructed.size() + 1 == byId.size()) {
                    construct(mod.getKey(), mod.getValue());
                    constructed.add(mod.getKey());
                }
            }
        }
        for (String name : subscribers) {
            Class<?> subscriber = load(name);
            String modId = subscriber.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class).modid();
            // A subscriber with an empty modid is attached in every case, whereas NeoForge assigns
            // it to the mod of the file that holds it.
            if (modId.isEmpty() || constructed.contains(modId)) AutomaticEventSubscriber.inject(subscriber, modBus);
        }
    }

    private void construct(String modId, Class<?> modClass) {
        ModContainer container = new ModContainer(modId, codeSource(modClass), modBus);
        ModList.get().addContainer(container);
        try {
            for (Constructor<?> constructor : modClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only IEventBus, ModContainer and Dist parameters are filled. NeoForge also
                    // accepts its FMLModContainer, which here rules a constructor out like any
                    // other parameter type.
                    if (types[i] == IEventBus.class) args[i] = modBus;
                    else if (types[i] == ModContainer.class) args[i] = container;
                    else if (types[i] == Dist.class) args[i] = FMLEnvironment.dist;
                    else args = null;
                    if (args == null) break;
                }
                if (args == null) continue;
                constructor.setAccessible(true);
                constructor.newInstance(args);
                LOGGER.info("Constructed mod {}", modId);
                return;
            }
            throw new IllegalStateException("No constructor of mod " + modId + " takes what the loader supplies");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
        }
    }

    /** For each mod id, the mods its {@code neoforge.mods.toml} says it loads after. */
    private static Map<String, Set<String>> readDependencies() {
        // Every neoforge.mods.toml on the class path is read, but only AFTER orderings are kept.
        // BEFORE orderings, version ranges and required types, which NeoForge applies, are
        // ignored.
        Map<String, Set<String>> after = new HashMap<>();
        try {
            Enumeration<URL> tomls = StandInHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                try (InputStream in = tomls.nextElement().openStream()) {
                    Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                    Config dependencies = toml.get("dependencies");
                    if (dependencies == null) continue;
                    for (Config.Entry entry : dependencies.entrySet()) {
                        for (Config dep : entry.<List<Config>>getValue()) {
                            if ("AFTER".equals(dep.get("ordering"))) {
                                after.computeIfAbsent(entry.getKey(), k -> new LinkedHashSet<>()).add(dep.get("modId"));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return after;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, StandInHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path codeSource(Class<?> type) {
        try {
            return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return Path.of("");
        }
    }

    /** Finds the classes annotated {@code @Mod} and {@code @EventBusSubscriber} in the class path's folders and jars. */
    private static void scanClassPath(List<String> mods, List<String> subscribers) {
        // Every class path entry is scanned, libraries included, whereas NeoForge reads these
        // annotations only from the scan data of mod files.
        List<Path> entries = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            addEntry(Path.of(entry).toAbsolutePath(), entries);
        }
        for (ClassLoader loader = StandInHost.class.getClassLoader(); loader != null; loader = loader.getParent()) {
            if (!(loader instanceof java.net.URLClassLoader urls)) continue;
            for (URL url : urls.getURLs()) {
                try {
                    addEntry(Path.of(url.toURI()), entries);
                } catch (java.net.URISyntaxException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Path entry : entries) {
            try {
                if (Files.isDirectory(entry)) {
                    try (Stream<Path> files = Files.walk(entry)) {
                        for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                            inspect(Files.readAllBytes(file), mods, subscribers);
                        }
                    }
                } else if (Files.isRegularFile(entry)) {
                    try (JarFile jar = new JarFile(entry.toFile())) {
                        for (JarEntry e : (Iterable<JarEntry>) jar.stream().filter(x -> x.getName().endsWith(".class"))::iterator) {
                            try (InputStream in = jar.getInputStream(e)) {
                                inspect(in.readAllBytes(), mods, subscribers);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot scan " + entry, e);
            }
        }
    }

    /** A jar's manifest may name more class path entries (as Surefire's booter jar does). */
    private static void addEntry(Path entry, List<Path> entries) {
        if (entries.contains(entry)) return;
        entries.add(entry);
        if (!Files.isRegularFile(entry)) return;
        try (JarFile jar = new JarFile(entry.toFile())) {
            String classPath = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (classPath == null) return;
            for (String more : classPath.trim().split("\\s+")) {
                addEntry(Path.of(new URL(entry.toUri().toURL(), more).toURI()), entries);
            }
        } catch (Exception e) {
            LOGGER.debug("No manifest class path in {}", entry, e);
        }
    }

    private static void inspect(byte[] bytes, List<String> mods, List<String> subscribers) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        boolean mod = text.contains(MOD), subscriber = text.contains(SUBSCRIBER);
        if (!mod && !subscriber) return;
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) mods.add(name);
                if (descriptor.equals(SUBSCRIBER)) subscribers.add(name);
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
