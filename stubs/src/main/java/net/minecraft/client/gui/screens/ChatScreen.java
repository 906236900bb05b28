// Stand-in for Minecraft's ChatScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The chat input line: Enter sends what was typed (a command if it starts with "/") and closes the screen. */
public class ChatScreen extends Screen {
    protected EditBox input;
    private final String initial;

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        this.input = new EditBox(this.font, 4, this.height - 12, this.width - 4, 12, Component.translatable("chat.editBox"));
        this.input.setMaxLength(256);
        this.input.setBordered(false);
        this.input.setValue(initial);
        addWidget(this.input);
        setFocused(this.input);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) {
            handleChatInput(this.input.getValue(), true);
            this.minecraft.setScreen(null);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** Sends a typed line as the real chat screen does: the chat event may change or cancel a plain message. */
    public void handleChatInput(String message, boolean addToRecentChat) {
        // Only trims; the real screen also collapses inner whitespace and cuts the line to 256
        // characters.
        message = message.trim();
        if (message.isEmpty()) return;
        if (addToRecentChat) this.minecraft.gui.getChat().addRecentChat(message);
        if (this.minecraft.player == null) return;
        if (message.startsWith("/")) {
            this.minecraft.player.connection.sendCommand(message.substring(1));
            return;
        }
        ClientChatEvent event = NeoForge.EVENT_BUS.post(new ClientChatEvent(message));
        if (event.isCanceled() || event.getMessage().isEmpty()) return;
        this.minecraft.player.connection.sendChat(event.getMessage());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(2, this.height - 14, this.width - 2, this.height - 2, 0x80000000);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
