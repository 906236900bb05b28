/*
 * Shows a client-side confirmation screen for buying claim chunks, with a warning text, the total
 * cost and two tinted buttons. The confirm button starts disabled and yellow. tick counts screen
 * ticks and shows a seconds countdown on that button. When the delay is reached it enables the
 * button in lime, and pressing it then sends the chunk list to the server and closes the screen.
 * Cancel only closes.
 */
package net.elnerex.brassworkscore.content.opac;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.foundation.network.ServerBoundConfirmBuyChunkPacket;

public class BuyChunkScreen extends Screen {
    /**
     * Cost and chunk count are only displayed; the chunk list is what the confirm packet carries.
     */
    private final int cost;
    private final int chunkCount;
    private final List<ChunkPos> chunks;
    private TintedButton confirmButton;
    private TintedButton cancelButton;
    
    // 5 Second Delay (5 seconds * 20 ticks = 100 ticks)
    private int ticksOpen = 0;
    /**
     * The countdown label is derived from this value, so changing it changes both the wait and the
     * seconds displayed.
     */
    private static final int DELAY_TICKS = 100; 

    // Color Constants
    private static final int COLOR_RED = 0xFFFF5555;    // Warning
    private static final int COLOR_LIME = 0xFF55FF55;
    private static final int COLOR_YELLOW = 0xFFFFAA00;

    public BuyChunkScreen(int cost, int chunkCount, List<ChunkPos> chunks) {
        super(Component.literal("Purchase Confirmation"));
        this.cost = cost;
        this.chunkCount = chunkCount;
        this.chunks = chunks;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        String cancelText = "Cancel";
        String confirmTextFull = "Confirm (" + cost + " Spurs)";
        
        int cancelWidth = this.font.width(cancelText) + 20;
        // Confirm is at least 120 wide and gets 15 px of padding on each side of its final label.
        // The countdown label and the later cost label therefore share one width without a
        // relayout.
        int confirmWidth = Math.max(120, this.font.width(confirmTextFull) + 30);
        
        int gap = 10;
        int totalWidth = cancelWidth + gap + confirmWidth;
        // Both buttons and the gap are centred as one row. For example, widths of 140 and 53 with
        // a gap of 10 give 203, so the row starts 101 left of centre.
        int startX = centerX - (totalWidth / 2);

        this.confirmButton = new TintedButton(
                startX,
                centerY + 50,
                confirmWidth, 20,
                Component.literal("READ IT BRO 4s..."),
                button -> {
                    PacketDistributor.sendToServer(new ServerBoundConfirmBuyChunkPacket(this.chunks));
                    onClose();
                },
                COLOR_YELLOW
        );
        // Stays disabled until tick reaches DELAY_TICKS.
        this.confirmButton.active = false;
        this.addRenderableWidget(this.confirmButton);

        this.cancelButton = new TintedButton(
                startX + confirmWidth + gap,
                centerY + 50,
                cancelWidth, 20,
                Component.literal(cancelText),
                button -> onClose(),
                COLOR_RED
        );
        this.addRenderableWidget(this.cancelButton);
    }

    @Override
    public void tick() {
        super.tick();
        ticksOpen++;
        
        if (ticksOpen < DELAY_TICKS) {
            // Update countdown timer
            int secondsLeft = (int) Math.ceil((DELAY_TICKS - ticksOpen) / 20.0);
            confirmButton.setMessage(Component.literal("READ IT BRO " + secondsLeft + "s..."));
            confirmButton.setTintColor(COLOR_YELLOW);
        } else if (ticksOpen == DELAY_TICKS) {
            confirmButton.active = true;
            confirmButton.setMessage(Component.literal("Confirm (" + cost + " Spurs)"));
            confirmButton.setTintColor(COLOR_LIME);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and the widgets next, so the text drawn below sits on top
        // of both.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick); 

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // 1. Standard Title
        guiGraphics.drawCenteredString(this.font, this.title, centerX, centerY - 80, 0xFFFFFF);

        // 2. BIG RED WARNING TITLE
        float scale = 1.5f; 
        // The pose is moved to the anchor point before scaling, so the warning is drawn at 0,0 and
        // grows 1.5x around that centre. popPose restores the transform for the text that follows.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(centerX, centerY - 60, 0);
        guiGraphics.pose().scale(scale, scale, scale);
        guiGraphics.drawCenteredString(this.font, Component.literal("⚠ WARNING ⚠").withStyle(s -> s.withBold(true)), 0, 0, COLOR_RED);
        guiGraphics.pose().popPose();

        // 3. Warning Text Body
        String chunkLabel = chunkCount == 1 ? "shop chunk" : "shop chunks";
        guiGraphics.drawCenteredString(this.font, "You are about to buy " + chunkCount + " " + chunkLabel + ".", centerX, centerY - 35, 0xAAAAAA);
        
        guiGraphics.drawCenteredString(this.font, Component.literal("If you do not build in this claim within 48 HOURS,").withStyle(s -> s.withColor(COLOR_RED)), centerX, centerY - 15, 0xFFFFFF);
        guiGraphics.drawCenteredString(this.font, Component.literal("it will be REMOVED and NOT REFUNDED.").withStyle(s -> s.withColor(COLOR_RED).withBold(true)), centerX, centerY - 5, 0xFFFFFF);
        
        // 4. Cost
        guiGraphics.drawCenteredString(this.font, Component.literal("Total Cost: " + cost + " Spurs").withStyle(s -> s.withColor(COLOR_YELLOW)), centerX, centerY + 25, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * A vanilla button whose texture is multiplied by an ARGB colour while it draws.
     */
    private static class TintedButton extends Button {
        private int tintColor;
        
        protected TintedButton(int x, int y, int width, int height, Component message, OnPress onPress, int tintColor) {
            super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
            this.tintColor = tintColor;
        }
        
        public void setTintColor(int color) {
            this.tintColor = color;
        }
        
        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Unpacks ARGB into channels from 0 to 1. For example, 0xFFFF5555 gives a=1, r=1 and
            // g=b=85/255, about 0.33.
            float a = (tintColor >> 24 & 255) / 255.0F;
            float r = (tintColor >> 16 & 255) / 255.0F;
            float g = (tintColor >> 8 & 255) / 255.0F;
            float b = (tintColor & 255) / 255.0F;
            
            guiGraphics.setColor(r, g, b, a);
            super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
            // Resetting to white keeps the tint from leaking into anything drawn after this
            // widget.
            guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
