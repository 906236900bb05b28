// Stand-in for NeoForge's ClientPayloadHandler: only the members this project calls.
package net.neoforged.neoforge.network.handlers;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Handles NeoForge's own clientbound payloads on the client. */
public final class ClientPayloadHandler {
    private ClientPayloadHandler() {
    }

    /** Opens the menu the server opened: made from the extra data, shown with its registered screen. */
    public static void handle(AdvancedOpenScreenPayload msg, IPayloadContext context) {
        context.enqueueWork(() -> {
            ByteBuf raw = Unpooled.wrappedBuffer(msg.additionalData());
            try {
                // Registries come from the running server, or are null when there is none, where
                // NeoForge uses the client's own registries.
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                createMenuScreen(msg.name(), msg.menuType(), msg.windowId(), new RegistryFriendlyByteBuf(raw, server != null ? server.registryAccess() : null));
            } finally {
                raw.release();
            }
        });
    }

    private static <T extends AbstractContainerMenu> void createMenuScreen(Component name, MenuType<T> menuType, int windowId, RegistryFriendlyByteBuf buf) {
        Minecraft mc = Minecraft.getInstance();
        MenuScreens.getScreenFactory(menuType).ifPresent(factory -> {
            T menu = menuType.create(windowId, mc.player.getInventory(), buf);
            Screen screen = factory.create(menu, mc.player.getInventory(), name);
            mc.player.containerMenu = ((MenuAccess<?>) screen).getMenu();
            mc.setScreen(screen);
        });
    }
}
