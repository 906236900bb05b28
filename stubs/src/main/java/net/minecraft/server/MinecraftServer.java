// Stand-in for Minecraft's MinecraftServer: only the members this project calls.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import com.mojang.authlib.GameProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The server: its directories, levels (the overworld is made at once), players, commands, and a task queue.
 * The thread that made it is the server thread: {@link #execute} runs at once there and queues from other threads;
 * queued tasks run on {@link #tickServer} or {@link #runAllTasks}.
 */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");

    private final Path serverDirectory;
    private final Path worldDirectory;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Deque<Runnable> pendingTasks = new ArrayDeque<>();
    private final List<Component> consoleMessages = Collections.synchronizedList(new ArrayList<>());
    private final Commands commands = new Commands();
    private final GameProfileCache profileCache = new GameProfileCache();
    private final PlayerList playerList;
    private final RegistryAccess.Frozen registryAccess;
    private RecipeManager recipeManager;
    private Thread serverThread = Thread.currentThread();
    private boolean dedicated;
    private String levelName = "world";
    private int tickCount;
    private int operatorUserPermissionLevel = 4;

    /** A server whose game directory is the working directory and whose world is its {@code world/}. */
    public MinecraftServer() {
        this(Path.of("").toAbsolutePath());
    }

    public MinecraftServer(Path serverDirectory) {
        this(serverDirectory, serverDirectory.resolve("world"));
    }

    public MinecraftServer(Path serverDirectory, Path worldDirectory) {
        this.serverDirectory = serverDirectory;
        this.worldDirectory = worldDirectory;
        this.registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        this.playerList = new PlayerList(this);
        addLevel(new ServerLevel(this, Level.OVERWORLD));
    }

    // --- directories -------------------------------------------------------------------------------------------

    public Path getServerDirectory() { return serverDirectory; }

    public Path getWorldPath(LevelResource resource) {
        return worldDirectory.resolve(resource.getId()).normalize();
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }

    public void setLevelName(String levelName) { this.levelName = levelName; }

    // --- levels -------------------------------------------------------------------------------------------------

    /** Adds a level (a dimension) to this server; the overworld is added by the constructor. */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    // --- players, commands, data --------------------------------------------------------------------------------

    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
    public Commands getCommands() { return commands; }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }

    public RecipeManager getRecipeManager() {
        if (recipeManager == null) recipeManager = new RecipeManager(registryAccess);
        return recipeManager;
    }

    /** /reload: the data packs are read again (the recipes as loaded), then NeoForge tells listeners the data was reloaded. */
    public CompletableFuture<Void> reloadResources(java.util.Collection<String> selectedIds) {
        // The selected ids are ignored and nothing is read from disk. The loaded recipes are put
        // back as they are, where the game reloads the chosen packs asynchronously.
        getRecipeManager().replaceRecipes(getRecipeManager().getLoadedRecipes());
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TagsUpdatedEvent(net.neoforged.neoforge.event.TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        return CompletableFuture.completedFuture(null);
    }

    public boolean isDedicatedServer() { return dedicated; }
    public void setDedicatedServer(boolean dedicated) { this.dedicated = dedicated; }
    public boolean isPublished() { return false; }

    public int getOperatorUserPermissionLevel() { return operatorUserPermissionLevel; }

    /** The level an operator gets (server.properties' op-permission-level; 4 by default). */
    public void setOperatorUserPermissionLevel(int level) { this.operatorUserPermissionLevel = level; }

    public int getProfilePermissions(GameProfile profile) {
        return playerList.getOpLevel(profile);
    }

    /** The console's command source: permission level 4, feedback to the server log. */
    public CommandSourceStack createCommandSourceStack() {
        ServerLevel overworld = overworld();
        // The console is placed at the origin here; the game places it at the overworld's spawn
        // point.
        return new CommandSourceStack(this, Vec3.ZERO, Vec2.ZERO, overworld, 4, "Server", Component.literal("Server"), this, null);
    }

    // --- console ------------------------------------------------------------------------------------------------

    @Override
    public void sendSystemMessage(Component message) {
        // Messages are also kept in a list here; the game only logs them.
        consoleMessages.add(message);
        LOGGER.info(message.getString());
    }

    /** Every message the console received (command feedback, broadcasts), oldest first. */
    public List<Component> getConsoleMessages() { return consoleMessages; }

    @Override
    public boolean acceptsSuccess() { return true; }

    @Override
    public boolean acceptsFailure() { return true; }

    @Override
    public boolean shouldInformAdmins() { return true; }

    // --- ticks and tasks ----------------------------------------------------------------------------------------

    public int getTickCount() { return tickCount; }

    public boolean isSameThread() { return Thread.currentThread() == serverThread; }

    /** Makes the calling thread the server thread (for a host that ticks the server on a thread of its own). */
    public void setServerThread(Thread thread) { this.serverThread = thread; }

    public void execute(Runnable task) {
        if (isSameThread()) task.run();
        else tell(task);
    }

    public void tell(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
    }

    public CompletableFuture<Void> submit(Runnable task) {
        return submit(() -> {
            task.run();
            return null;
        });
    }

    public <V> CompletableFuture<V> submit(Supplier<V> task) {
        if (isSameThread()) {
            try {
                return CompletableFuture.completedFuture(task.get());
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }
        CompletableFuture<V> future = new CompletableFuture<>();
        tell(() -> {
            try {
                future.complete(task.get());
            } catch (RuntimeException e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    /** Runs the queued tasks that are due (a TickTask waits for its tick); tasks queued meanwhile wait. */
    public void runAllTasks() {
        List<Runnable> batch;
        synchronized (pendingTasks) {
            batch = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable task : batch) {
            if (task instanceof TickTask tickTask && tickTask.getTick() > tickCount) {
                tell(task);
            } else {
                task.run();
            }
        }
    }

    /** One server tick: the counter moves on, every level ticks, then the due tasks run. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        runAllTasks();
    }

    // --- saving and stopping ------------------------------------------------------------------------------------

    /** Writes every level's dirty saved data ({@code <world>/data/<name>.dat}). */
    public boolean saveAllChunks(boolean suppressLogs, boolean flush, boolean forced) {
        // Only saved data is written here; the game also saves chunks and level data.
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
        return true;
    }

    /** Saves the players' data (statistics) and every level's saved data. */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean forced) {
        playerList.saveAll();
        return saveAllChunks(suppressLogs, flush, forced);
    }

    /** Saves everything and disconnects every player. */
    public void stopServer() {
        saveEverything(true, true, false);
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            player.connection.disconnect(Component.literal("Server closed"));
        }
        runAllTasks();
    }
}
