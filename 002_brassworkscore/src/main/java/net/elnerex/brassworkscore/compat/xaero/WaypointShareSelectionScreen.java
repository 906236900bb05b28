package net.elnerex.brassworkscore.compat.xaero;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import xaero.hud.minimap.waypoint.WaypointSharingHandler;

/**
 * Shown instead of Xaero's share confirmation: the player shares the waypoint publicly in chat
 * (Xaero's own share), privately by copying it to the clipboard, or cancels.
 */
public class WaypointShareSelectionScreen extends Screen {
    private final Screen parent;
    private final WaypointSharingHandler handler;

    public WaypointShareSelectionScreen(Screen parent, WaypointSharingHandler handler) {
        super(Component.literal("Share Waypoint"));
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    protected void init() {
        // The three buttons sit 24 apart and are 20 high, leaving 4 between them. For a height of
        // 240 they start at y 96, 120 and 144, and the title is at 70.
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int buttonWidth = 200;

        // Xaero's confirmed share posts the waypoint in public chat and returns to the parent.
        this.addRenderableWidget(Button.builder(Component.literal("Share in Chat (Public)"),
                        button -> handler.onShareConfirmationResult(true))
                .bounds(centerX - buttonWidth / 2, centerY - 24, buttonWidth, 20)
                .build());

        // The private share comes from the mixin on the handler; without it the button is off.
        Button privateButton = Button.builder(Component.literal("Copy to Clipboard (Private)"),
                        button -> {
                            // The cast to Object stops the compiler from judging the check by the
                            // handler's declared type, which lacks the interface; the interface is
                            // only present at runtime.
                            if ((Object) handler instanceof IWaypointSharingHandler privateShare) {
                                privateShare.sharePrivately();
                            }
                        })
                .bounds(centerX - buttonWidth / 2, centerY, buttonWidth, 20)
                .build();
        // The same check as in the click handler, so the button is only clickable when a click
        // would do something.
        privateButton.active = (Object) handler instanceof IWaypointSharingHandler;
        this.addRenderableWidget(privateButton);

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose())
                .bounds(centerX - buttonWidth / 2, centerY + 24, buttonWidth, 20)
                .build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the title sits on top of the background and widgets.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 50, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Back to the screen the share started from.
        this.minecraft.setScreen(parent);
    }
}
