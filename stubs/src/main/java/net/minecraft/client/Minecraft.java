// Stand-in for Minecraft's Minecraft: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.chat.report.ReportingContext;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The client without a window: it holds the open screen, the local player and level, and runs
 * tasks handed to {@link #execute} on its own thread.
 */
public class Minecraft implements java.util.concurrent.Executor {
    /**
     * Fixed at false in this stub, whereas the game sets it from the operating system it runs on.
     */
    public static final boolean ON_OSX = false;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui;
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final MouseHandler mouseHandler = new MouseHandler();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;

    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final SoundManager soundManager = new SoundManager();
    private final ReportingContext reportingContext = new ReportingContext();
    private final User user;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private final ResourceManager resourceManager = new ReloadableResourceManager(PackType.CLIENT_RESOURCES);
    private final PackRepository resourcePackRepository = new PackRepository();
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;
    private boolean running = true;
    private boolean pause;

    public Minecraft(GameConfig config) {
        instance = this;
        this.gameDirectory = config.gameDirectory;
        this.user = config.user;
        this.options = new Options(this, config.gameDirectory);
        this.gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Opens a screen (null closes it; with no world that means the title screen). NeoForge's
     * opening event may swap or cancel it; the old one is told it was removed, the new one is
     * initialised.
     */
    public void setScreen(Screen screen) {
        // Unlike the game, closing the screen while a world is loaded never brings up the death
        // screen for a dead player here.
        if (screen == null && this.level == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(this.screen, screen));
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // The mouse is neither released for a new screen nor grabbed again when the screen closes,
        // as the game's setScreen does through the mouse handler.
        if (screen != null) {
            screen.added();
            screen.init(this, this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        }
    }

    /** Runs the task now on the client thread, or queues it for the client thread. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else synchronized (pendingTasks) { pendingTasks.add(task); }
    }

    /** Runs the tasks queued from other threads (the host calls this as its client tick). */
    public void runAllTasks() {
        while (true) {
            Runnable task;
            synchronized (pendingTasks) { task = pendingTasks.poll(); }
            if (task == null) return;
            task.run();
        }
    }

    /** One client tick, as the real game loop runs it: queued tasks, the open screen, the chat. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        runAllTasks();
        if (this.screen != null) this.screen.tick();
        this.gui.getChat().tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public ClientPacketListener getConnection() {
        return this.player == null ? null : this.player.connection;
    }

    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public TextureManager getTextureManager() { return textureManager; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public SoundManager getSoundManager() { return soundManager; }
    public ReportingContext getReportingContext() { return reportingContext; }
    public User getUser() { return user; }
    /**
     * Always 0 in this stub, while the game reports its measured frames per second.
     */
    public int getFps() { return 0; }

    public ResourceManager getResourceManager() { return resourceManager; }
    public PackRepository getResourcePackRepository() { return resourcePackRepository; }

    public boolean hasSingleplayerServer() { return singleplayerServer != null; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public void setSingleplayerServer(IntegratedServer server) { this.singleplayerServer = server; }
    public boolean isLocalServer() { return singleplayerServer != null; }
    public boolean isSingleplayer() { return singleplayerServer != null && !singleplayerServer.isPublished(); }

    public ServerData getCurrentServer() { return currentServer; }
    public void setCurrentServer(ServerData serverData) { this.currentServer = serverData; }

    public boolean isPaused() { return pause; }
    public void setPaused(boolean pause) { this.pause = pause; }
    public boolean isRunning() { return running; }

    public void stop() { this.running = false; }
    /**
     * Does nothing here, whereas the game recomputes the GUI scale and resizes its render targets
     * to the window.
     */
    public void resizeDisplay() { }
    /**
     * Does nothing here, whereas the game sets the window title.
     */
    public void updateTitle() { }

    /** Leaves the world: player, level, server and connection are dropped; the given screen is shown. */
    public void disconnect(Screen nextScreen) {
        // Only these fields are cleared; unlike the game, no integrated server is halted and no
        // connection is closed.
        this.player = null;
        this.level = null;
        this.singleplayerServer = null;
        this.currentServer = null;
        setScreen(nextScreen);
    }

    public void disconnect() {
        disconnect(new TitleScreen());
    }

    public void clearClientLevel(Screen nextScreen) {
        this.player = null;
        this.level = null;
        setScreen(nextScreen);
    }
}
