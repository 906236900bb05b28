// Stand-in for Minecraft's ServerSelectionList: only the members this project calls.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

import java.util.Collections;

/** The multiplayer screen's list of servers; the arrows on an entry move it up or down. */
public class ServerSelectionList extends ObjectSelectionList<ServerSelectionList.Entry> {
    private final JoinMultiplayerScreen screen;
    private final java.util.List<OnlineServerEntry> onlineServers = new java.util.ArrayList<>();

    public ServerSelectionList(JoinMultiplayerScreen screen, Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
        this.screen = screen;
    }

    public void addServer(ServerData serverData) {
        onlineServers.add(new OnlineServerEntry(serverData));
        refreshEntries();
    }

    /** Rebuilds the rows from the saved servers. */
    private void refreshEntries() {
        clearEntries();
        onlineServers.forEach(this::addEntry);
    }

    public abstract static class Entry extends ObjectSelectionList.Entry<Entry> implements AutoCloseable {
        @Override
        public void close() {
        }
    }

    public class OnlineServerEntry extends Entry {
        private static final net.minecraft.resources.ResourceLocation MOVE_UP_SPRITE = net.minecraft.resources.ResourceLocation.withDefaultNamespace("server_list/move_up");
        private static final net.minecraft.resources.ResourceLocation MOVE_DOWN_SPRITE = net.minecraft.resources.ResourceLocation.withDefaultNamespace("server_list/move_down");
        private final ServerData serverData;
        private int left;
        private int top;

        public OnlineServerEntry(ServerData serverData) {
            this.serverData = serverData;
        }

        public ServerData getServerData() {
            return serverData;
        }

        /**
         * Unlike Minecraft's, only the name and move arrows are drawn, and the arrows show even
         * when the entry is not hovered.
         */
        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            this.left = left;
            this.top = top;
            graphics.drawString(minecraft.font, serverData.name, left + 35, top + 1, 0xFFFFFF, false);
            if (index > 0) graphics.blitSprite(MOVE_UP_SPRITE, left, top, 32, 32);
            if (index < children().size() - 1) graphics.blitSprite(MOVE_DOWN_SPRITE, left, top, 32, 32);
        }

        /** A click on the left half of the icon moves the entry: upper part up, lower part down. */
        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            double x = mouseX - left;
            double y = mouseY - top;
            int index = children().indexOf(this);
            // Minecraft's also selects the entry and joins on a click in the icon's right half;
            // this stub only moves entries.
            if (x < 16.0) {
                if (y < 16.0 && index > 0) {
                    swap(index, index - 1);
                    return true;
                }
                if (y > 16.0 && index < children().size() - 1) {
                    swap(index, index + 1);
                    return true;
                }
            }
            return true;
        }

        /**
         * Minecraft's also reorders and saves the saved server list; this swaps only children().
         */
        private void swap(int pos1, int pos2) {
            Collections.swap(children(), pos1, pos2);
        }

        @Override
        public Component getNarration() {
            return Component.translatable("narrator.select", serverData.name);
        }
    }
}
