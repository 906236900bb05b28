/*
 * Client-side game-bus handlers. On login and on every resource reload, the client reports its
 * installed mod ids, available resource packs and the SHA-256 of this mod's own jar to the server.
 * The handlers also register client commands, route chat to the queue, recorder and tell-toggle
 * code, and tick the claim-link renderer. They swap in the custom title screen and draw
 * notifications while routing clicks to them. The nested mod-bus class registers the reload
 * listener that re-sends the report.
 */
package net.elnerex.brassworkscore.foundation.event;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforgespi.language.IModInfo;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.anticheat.FileHashUtil;
import net.elnerex.brassworkscore.content.anticheat.packet.C2SClientInfoPacket;
import net.elnerex.brassworkscore.content.claimlink.ClaimLinkRenderer;
import net.elnerex.brassworkscore.content.crashservice.CrashReportCommand;
import net.elnerex.brassworkscore.content.notification.NotificationManager;
import net.elnerex.brassworkscore.content.queue.QueueHandler;
import net.elnerex.brassworkscore.content.titlescreen.BrassworksTitleScreen;
import net.elnerex.brassworkscore.content.titlescreen.LeafyLoadingScreen;
import net.elnerex.brassworkscore.content.warnings.WarningsCommand;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.command.BrassworksGlyphCommand;
import net.elnerex.brassworkscore.foundation.command.BrassworksLauncherCommand;
import net.elnerex.brassworkscore.foundation.command.ChatRecorderCommand;
import net.elnerex.brassworkscore.foundation.command.DumpCommand;
import net.elnerex.brassworkscore.foundation.command.TabRecorderCommand;
import net.elnerex.brassworkscore.foundation.command.TellToggleCommand;

@EventBusSubscriber(modid = "brassworkscore", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientConnect(ClientPlayerNetworkEvent.LoggingIn event) {
        // The report is sent before the queue handler sees the login.
        sendAnticheatPacket(true);
        QueueHandler.onPlayerLogin(event);
    }

    /**
     * The connection check applies only to reloads. A reload can run at the main menu with no
     * server, and in that case nothing is sent. During login it sends unconditionally.
     */
    private static void sendAnticheatPacket(boolean isConnecting) {
        if (!isConnecting && Minecraft.getInstance().getConnection() == null) {
            return;
        }


        // The report carries every loaded mod id, including the game and loader entries that
        // ModList reports.
        List<String> modIds = ModList.get().getMods().stream()
                .map(IModInfo::getModId)
                .collect(Collectors.toList());


        // The map is keyed by pack title. If two packs share a title, the merge function keeps the
        // first description, which avoids the duplicate-key exception toMap would otherwise throw.
        Map<String, String> resourcePacks = Minecraft.getInstance().getResourcePackRepository()
                .getAvailablePacks().stream()
                .collect(Collectors.toMap(
                        info -> info.getTitle().getString(),
                        info -> info.getDescription().getString(),
                        (existing, replacement) -> existing
                ));


        // If this mod's container is not found, the Optional is empty and the literal HASH_FAILED
        // is sent in place of a hash.
        String modFileHash = ModList.get().getModContainerById("brassworkscore")
                .map(ModContainer::getModInfo)
                .map(IModInfo::getOwningFile)
                .map(modFile -> FileHashUtil.calculateSHA256(modFile.getFile().getFilePath()))
                .orElse("HASH_FAILED");


        PacketHandler.sendToServer(new C2SClientInfoPacket(modIds, resourcePacks, modFileHash));
        Brassworkscore.LOGGER.info("Sent client info (mods, resource packs, and file hash) to server.");
    }

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Most commands take the dispatcher. The queue commands take the whole event instead.
        var dispatcher = event.getDispatcher();

        // TellToggleCommand.load runs before that command is registered or any chat is handled
        // through it.
        TellToggleCommand.load();
        DumpCommand.register(dispatcher);
        TellToggleCommand.registerCommand(dispatcher);
        QueueHandler.registerCommands(event);
        CrashReportCommand.register(dispatcher);
        WarningsCommand.register(dispatcher);
        ChatRecorderCommand.register(dispatcher);
        BrassworksGlyphCommand.register(dispatcher);
        TabRecorderCommand.register(dispatcher);
        LeafyLoadingScreen.register(dispatcher);
        BrassworksLauncherCommand.register(dispatcher);
    }

    @SubscribeEvent
    public static void onClientChatReceived(ClientChatReceivedEvent event) {
        // Every received message goes to both the queue handler and the chat recorder, in that
        // order.
        QueueHandler.onChatMessage(event);
        ChatRecorderCommand.handleIncomingChat(event.getMessage());
    }

    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        TellToggleCommand.handleChatEvent(event);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // Claim-link rendering advances only while a world is loaded and the game is not paused,
        // so it stands still on the pause menu.
        if (Minecraft.getInstance().level != null && !Minecraft.getInstance().isPaused()) {
            ClaimLinkRenderer.tick();
        }
    }

    /**
     * The vanilla title screen is replaced by the custom one whenever it opens.
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof TitleScreen) {
            event.setNewScreen(new BrassworksTitleScreen());
        }
    }

    /**
     * Toasts are drawn over the HUD while no screen is open (the cursor is captured, so their
     * timers run), and over any screen with the cursor free, where hovering pauses them.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (Minecraft.getInstance().screen == null) {
            NotificationManager.renderAndTick(event.getGuiGraphics(), 0, 0, event.getPartialTick().getRealtimeDeltaTicks(), false);
        }
    }

    /**
     * On screens the real mouse position and true are passed, so hovering can pause toasts. This
     * uses the screen event's partial tick rather than the HUD's real-time delta.
     */
    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        NotificationManager.renderAndTick(event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), event.getPartialTick(), true);
    }

    @SubscribeEvent
    public static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        // If a notification consumes the click, cancelling this Pre event keeps the screen
        // underneath from also handling it.
        if (NotificationManager.mouseClicked(event.getMouseX(), event.getMouseY(), event.getButton())) {
            event.setCanceled(true);
        }
    }

    /**
     * Sits on the MOD bus because the reload-listener registration event fires there, not on the
     * game bus.
     */
    @EventBusSubscriber(modid = "brassworkscore", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
            // The listener runs on every client resource reload and passes false, so reloads
            // outside a connection send nothing.
            event.registerReloadListener((ResourceManagerReloadListener) resourceManager -> {
                sendAnticheatPacket(false);
            });
        }
    }
}
